/*
 * Abstract base giving empty bodies for the connection, command, conversation, login and error
 * callbacks but not overriding onMessageReceived, so a subclass supplies message handling and can
 * skip the rest.
 */
package com.evtavo.thinkim.core.im.listener

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import okhttp3.Response
import okhttp3.WebSocket

abstract class ThinkMessageReceivedListener : ThinkMessageListener {

    override fun onTryLoginSuccess() {}

    override fun onCmdReceived(message: ThinkRawMessage) {
    }

    override fun onConnected(webSocket: WebSocket, response: Response) {
    }

    override fun onClosing(code: Int, reason: String) {
    }

    override fun onDisconnected(code: Int, reason: String) {
    }

    override fun onError(t: Throwable, response: Response?) {
    }

    override fun onConversationUpdate() {

    }

    override fun onLoginConflict() {

    }

}
