/*
 * Holds a list of raw WebSocket message listeners and hands each incoming string to all of them in
 * the order they were added.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.listener.WebSocketMessageReceiveListener

object ThinkWebSocketManage {
    /**
     * 消息单独接收处理
     */
    private val webSocketMessageReceiveListenerList: MutableList<WebSocketMessageReceiveListener> = ArrayList()
    /**
     * 添加监听
     */
    fun addWebSocketMessageReceiveListener(listener: WebSocketMessageReceiveListener) {
        // Duplicates are kept, so a listener added twice is called twice; remove drops one
        // occurrence per call.
        webSocketMessageReceiveListenerList.add(listener)
    }

    /**
     * 移除监听
     */
    fun removeWebSocketMessageReceiverListener(listener: WebSocketMessageReceiveListener) {
        webSocketMessageReceiveListenerList.remove(listener)
    }

    /**
     * 消息接收
     */
    fun onWebSocketMessageReceive(message: String) {
        webSocketMessageReceiveListenerList.forEach {
            it.messageReceive(message)
        }
    }
}
