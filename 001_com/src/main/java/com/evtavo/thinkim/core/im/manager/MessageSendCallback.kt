/*
 * Tracks the send lifecycle of one outgoing message. Progress and success update its status, the
 * conversation cache and listeners, while both failure paths go through the manager's
 * sendMessageFail. CMD messages skip caching and storage but still notify listeners.
 */
package com.evtavo.thinkim.core.im.manager

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.chat.CMD
import com.evtavo.thinkim.core.im.chat.FAIL
import com.evtavo.thinkim.core.im.chat.FAIL_TIMEOUT
import com.evtavo.thinkim.core.im.chat.PROGRESS
import com.evtavo.thinkim.core.im.chat.SUCCESS
import com.evtavo.thinkim.core.im.chat.ThinkConversation
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.helper.DBHelper
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.ThinkCallBack

/**
 * 消息发送状态监听。
 *
 * @property msg 消息体 [ThinkRawMessage]
 * @property conversation 消息会话 [ThinkConversation]
 * @property manager 消息管理类 [ThinkChatManager]
 */
class MessageSendCallback(
        private val msg: ThinkRawMessage,
        private val conversation: ThinkConversation,
        private val manager: ThinkChatManager
) : ThinkCallBack {

    /**
     * 发送成功回调。
     *
     * @param logId 服务端返回的消息 id
     */
    override fun onSuccess(logId: Long) {



        msg.status = SUCCESS
        if (msg.messageType != CMD) {
            // The cache entry found by local id is removed, and the message is added again once it
            // carries the server log id. It is then saved locally, and any failed-history record
            // under the local id is cleared.
            conversation.cache.removeById(msg.localId)
            msg.id = logId
            XLog.e("local msg Id ${msg.localId} - ${msg.id}")

            conversation.cache.addMessage(msg)
            conversation.cache.updateMessage(msg)
            // 更新会话中的消息
            conversation.updateMessage(msg)

            // 保存消息到本地 ❤️
            IMHelper.saveMessageHistoryToLocal(conversation.conversationId, msg)
            // 清除本地发送失败的消息
            DBHelper.removeFailHistory(msg.localId)
        }

        // 打印发送成功日志
        XLog.e("发送成功 success $logId ${msg.conversationId} ${msg.content}")

        // 进行状态处理
        ThinkListenerManager.getInstance()
                .handleLastMessageStatus(SUCCESS, conversation.conversationId)


    }

    /**
     * 消息发送中回调
     */
    override fun onProgress() {


        // CMD messages are never cached, so for them only the status and the listeners are
        // updated.
        if (msg.messageType != CMD) {
            conversation.cache.updateMessage(msg)
        }
        msg.status = PROGRESS
        XLog.e("local msg Id ${msg.localId}")

        // 状态处理
        ThinkListenerManager.getInstance()
                .handleLastMessageStatus(PROGRESS, conversation.conversationId)


    }

    /**
     * 消息发送失败、发送错误回调
     */
    override fun onFail() {


        // 根据超时标记选择失败状态，交给 ThinkChatManager 的 sendMessageFail 处理。
        if (msg.isSendTimeoutFlag) {
            manager.sendMessageFail(msg, FAIL_TIMEOUT)
        } else {
            manager.sendMessageFail(msg, FAIL)
        }


    }


    /**
     * 消息发送超时失败回调。
     */
    override fun onFailTimeout() {



        // The flag makes a later onFail report FAIL_TIMEOUT; a message that has already failed as
        // FAIL is reported again now as FAIL_TIMEOUT.
        msg.isSendTimeoutFlag = true
        if (msg.status == FAIL) {
            manager.sendMessageFail(msg, FAIL_TIMEOUT)
        }


    }

}
