package com.evnodex.module.remote.utils

import android.content.Context
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.notify.ThinkNotifier

/**
 * Notifies new remote-assistance chat messages while their chat is not on screen.
 */
class ThinkMessageNotifier(context: Context) {

    private val notifier = ThinkNotifier(context)

    fun onNewMessage(message: ThinkRawMessage) {
        val chatting = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.userIdChatIng.value
        if (chatting == null || !message.fromId.endsWith(chatting)) {
            notifier.notify(message)
        }
    }

    fun reset() {
        notifier.reset()
    }
}
