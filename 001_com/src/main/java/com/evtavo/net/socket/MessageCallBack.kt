/*
 * Listener for OkHttp WebSocket events: connection opened, text received, closing, closed, and
 * failure, where the response may be absent.
 */
package com.evtavo.net.socket

import okhttp3.Response
import okhttp3.WebSocket

/**
 * 消息回调
 */
interface MessageCallBack {
    fun onConnected(webSocket: WebSocket, response: Response) //连接成功

    fun onMessage(message: String)

    fun onDisconnected(code: Int, reason: String) //连接关闭

    fun onClosing(code: Int, reason: String)

    fun onError(t: Throwable, response: Response?)
}
