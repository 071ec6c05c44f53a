package com.evtavo.thinkim.core.im.listener

/**
 * Gets the message text as passed to `ThinkWebSocketManage.onWebSocketMessageReceive`.
 */
interface WebSocketMessageReceiveListener {

    /**
     * 消息接收
     * @param message 消息
    */
    fun messageReceive(message: String)
}
