/*
 * Handles the result of recalling one stored message. On success, the message is removed from the
 * conversation cache and the local database by its local id; the failure and received notices do
 * nothing.
 */
package com.evtavo.thinkim.core.im.manager

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.chat.ThinkConversation
import com.evtavo.thinkim.core.im.db.MessageHistory
import com.evtavo.thinkim.core.im.helper.DBHelper
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener

/**
 * 消息撤回监听。
 *
 * @property conversationId 会话的 id
 * @property messageHistory 被撤回的消息历史
 * @property conversation 消息会话
 */
internal class RecallMessageListener(
    private val conversationId: String,
    private val messageHistory: MessageHistory?,
    private val conversation: ThinkConversation?
) : ThinkRecallListener {
    override fun recallSuccess(logId: Long) {

        XLog.e("recall message id $conversationId - ${messageHistory?.localId}")
        // With a null history nothing is removed; with a null conversation the database row is
        // still deleted.
        messageHistory?.run {
            conversation?.cache?.removeById(localId)
            DBHelper.removeHistory(localId)
        }

    }

    override fun recallFail() {
    }

    override fun recallReceived(logId: Long, conversationId: String) {

    }

}
