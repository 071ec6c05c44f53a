package com.evtavo.thinkim.core.im.listener

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import okhttp3.Response
import okhttp3.WebSocket

/** Events of the IM connection and its messages. */
interface ThinkMessageListener {
    fun onTryLoginSuccess()
    fun onMessageReceived(message: ThinkRawMessage)
    fun onCmdReceived(message: ThinkRawMessage)
    fun onConnected(webSocket: WebSocket, response: Response)
    fun onClosing(code: Int, reason: String)
    fun onDisconnected(code: Int, reason: String)
    fun onError(t: Throwable, response: Response?)
    fun onConversationUpdate()
    fun onLoginConflict()
}
