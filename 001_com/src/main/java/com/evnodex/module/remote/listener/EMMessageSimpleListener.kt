/*
 * Gives every EMMessageListener callback an empty default body, so an implementer overrides only
 * the message events it needs; as an interface it holds no state and needs no call order.
 */
package com.evnodex.module.remote.listener

import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMMessage

/**
 * desc: 简单实现消息监听,按需重写即可
 */
interface EMMessageSimpleListener : EMMessageListener {

    override fun onMessageReceived(messages: MutableList<EMMessage>) {}

    override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {}

    override fun onMessageRead(messages: MutableList<EMMessage>) {}

    override fun onMessageDelivered(messages: MutableList<EMMessage>) {}

    override fun onMessageRecalled(messages: MutableList<EMMessage>) {
    }

    override fun onMessageChanged(message: EMMessage, change: Any) {}
}
