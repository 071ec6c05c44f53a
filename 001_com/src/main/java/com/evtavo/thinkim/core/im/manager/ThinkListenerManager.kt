package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.chat.MessageStatus
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the IM events to whoever listens: message listeners, send callbacks by local id, recall and status listeners. */
class ThinkListenerManager private constructor() {
    private val messageListeners = CopyOnWriteArrayList<ThinkMessageListener>()
    private val statusListeners = CopyOnWriteArrayList<LastMessageStatusListener>()
    private val recallListeners = CopyOnWriteArrayList<ThinkRecallListener>()
    private val sendCallbacks = ConcurrentHashMap<Long, ThinkCallBack>()

    fun addMessageListener(listener: ThinkMessageListener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener)
    }

    fun removeMessageListener(listener: ThinkMessageListener) {
        messageListeners.remove(listener)
    }

    fun addLastMessageStatusListener(listener: LastMessageStatusListener) {
        if (!statusListeners.contains(listener)) statusListeners.add(listener)
    }

    fun removeLastMessageStatusListener(listener: LastMessageStatusListener) {
        statusListeners.remove(listener)
    }

    fun addRecallListener(listener: ThinkRecallListener) {
        if (!recallListeners.contains(listener)) recallListeners.add(listener)
    }

    fun removeRecallListener(listener: ThinkRecallListener) {
        recallListeners.remove(listener)
    }

    /** The callback that hears how the message with [localId] is sent. */
    fun addSendCallback(localId: Long, callback: ThinkCallBack) {
        sendCallbacks[localId] = callback
    }

    fun messageListeners(): List<ThinkMessageListener> = messageListeners

    fun handleReceiver(message: ThinkRawMessage) {
        messageListeners.forEach { it.onMessageReceived(message) }
    }

    fun handleCmd(message: ThinkRawMessage) {
        messageListeners.forEach { it.onCmdReceived(message) }
    }

    /** The server stored the message: its callback hears the log id, once. */
    fun handleSendSuccess(localId: Long, logId: Long) {
        sendCallbacks.remove(localId)?.onSuccess(logId)
    }

    fun handleSendFail(localId: Long) {
        sendCallbacks.remove(localId)?.onFail()
    }

    fun handleSendTimeout(localId: Long) {
        sendCallbacks[localId]?.onFailTimeout()
    }

    fun handleProgress(localId: Long) {
        sendCallbacks[localId]?.onProgress()
    }

    fun handleLastMessageStatus(status: MessageStatus, conversationId: String) {
        statusListeners.forEach { it.onStatusChanged(status.value, conversationId) }
    }

    fun handleRecallSuccess(logId: Long) {
        recallListeners.forEach { it.recallSuccess(logId) }
    }

    fun handleRecallReceived(logId: Long, conversationId: String) {
        recallListeners.forEach { it.recallReceived(logId, conversationId) }
    }

    /** The other side read the conversation: its cached messages count as read. */
    fun handleStatus(conversationId: String) {
        ThinkClient.instance.chatManager.getConversation(conversationId)?.cache?.updateCacheRead()
        messageListeners.forEach { it.onConversationUpdate() }
    }

    fun handleLoginFail(message: String, code: Int) {
        messageListeners.forEach { it.onError(IllegalStateException("$code $message"), null) }
    }

    companion object {
        private val holder by lazy { ThinkListenerManager() }

        @get:JvmName("instanceValue")
        val instance: ThinkListenerManager
            get() = holder

        @JvmStatic
        fun getInstance(): ThinkListenerManager = holder
    }
}
