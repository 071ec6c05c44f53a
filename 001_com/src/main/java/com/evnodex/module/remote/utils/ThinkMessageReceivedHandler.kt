package com.evnodex.module.remote.utils

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.listener.ThinkMessageReceivedListener

/**
 * Hands the IM client's messages to the remote chat (RemoteMessageHelp) and the notifier.
 */
internal class ThinkMessageReceivedHandler(private val help: ThinkIMHelp) : ThinkMessageReceivedListener() {

    override fun onMessageReceived(message: ThinkRawMessage) {
        RemoteMessageHelp.onMessageReceived(message)
        help.notifier?.onNewMessage(message)
    }

    override fun onCmdReceived(message: ThinkRawMessage) {
        RemoteMessageHelp.onCmdMessageReceived(message)
    }
}
