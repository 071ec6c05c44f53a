/*
 * Declares the four callbacks a global listener gets for one ThinkRawMessage at a time: received,
 * command, changed and sent.
 */
package com.evnodex.module.remote.listener

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage

/**
 * desc: 全局消息监听器
 */
interface RemoteMessageListener {

    fun onMessageReceived(message: ThinkRawMessage)

    fun onCmdMessageReceived(message: ThinkRawMessage)

    fun onMessageChanged(message: ThinkRawMessage)
    fun onMessageSend(message: ThinkRawMessage)
}
