/*
 * Reacts to broadcast intents by action. "login" asks the fragment's presenter to check its login
 * state with argument 0. "logout" hides the remote window and switches the fragment to page 0. Any
 * other action, or a null intent, is ignored.
 */
package com.evnodex.module.remote.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renvenix.framework.utils.NLog
import com.evtavo.diagremote.RemoteUtils
import com.evtavo.thinkbase.utils.AppUtils

class LoginStateReceiver(private val fragment: HomeRemoteTabFragment) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "login") {
            NLog.d("jdoe", "接收到用户登录成功 --> 登录环信")
            // The check is skipped when mImPresenter is null.
            fragment.mImPresenter?.checkEaseLoginState(0)
        } else if (intent?.action == "logout") {
            RemoteUtils.hideWindow(AppUtils.getApp())
            fragment.switchPage(0)
        }

    }

}
