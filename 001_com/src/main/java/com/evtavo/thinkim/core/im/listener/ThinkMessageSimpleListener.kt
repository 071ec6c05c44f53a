/*
 * Open base with empty bodies for each listener callback listed here, including onMessageReceived.
 * A subclass overrides only the events it needs, and onTryLoginSuccess, onConversationUpdate and
 * onLoginConflict do nothing unless overridden.
 */
package com.evtavo.thinkim.core.im.listener

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import okhttp3.Response
import okhttp3.WebSocket

open class ThinkMessageSimpleListener : ThinkMessageListener {

    override fun onTryLoginSuccess() {}

    override fun onMessageReceived(message: ThinkRawMessage) {
    }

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
