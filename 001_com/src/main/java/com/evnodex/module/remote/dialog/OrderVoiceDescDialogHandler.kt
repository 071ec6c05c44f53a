/*
 * Handler bound to the constructing thread's looper that ignores every message.
 */
package com.evnodex.module.remote.dialog

import android.os.Handler
import android.os.Message

class OrderVoiceDescDialogHandler(): Handler(){
    override fun handleMessage(msg: Message) {

    }

}
