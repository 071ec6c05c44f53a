/*
 * Puts the chat app's local storage behind one singleton, so callers never reach the DAO from
 * IMDatabase.getInstance().IMDao() themselves. The object keeps no state and fetches the DAO again
 * on each call. Conversation reads and writes are mostly scoped to the uid of ThinkClient's
 * current IM user. Message history rows are keyed by the server logId or by a local localId,
 * depending on the method. Failed, recalled and service messages each get their own add, query and
 * clear calls. The try* methods and addHistory read first and then insert or update, as two
 * separate DAO calls.
 */
package com.evtavo.thinkim.core.im.helper

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.chat.MessageType
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.db.FailMessageHistory
import com.evtavo.thinkim.core.im.db.IMDatabase
import com.evtavo.thinkim.core.im.db.MessageHistory
import com.evtavo.thinkim.core.im.db.RecallMessage
import com.evtavo.thinkim.core.im.db.ServiceMessage
import com.evtavo.thinkim.core.im.utils.MMKVUtils

/**
 * 本地数据库操作类
 */
object DBHelper {
    //会话相关
    /**
     * 添加一个会话
     * @param conversation
     */
    fun addConversation(conversation: Conversation) {
        IMDatabase.getInstance().IMDao().insert(conversation)
    }

    /**
     * 更新一个会话
     * @param conversation
     */
    fun updateConversation(conversation: Conversation) {
        IMDatabase.getInstance().IMDao().update(conversation)
    }

    /**
     * 删除会话
     * @param conversationId
     */
    fun removeConversation(conversationId: String) {
        IMDatabase.getInstance().IMDao().removeConversation(conversationId)
    }

    /**
     * 更新某个会话的未读消息数量
     * @param conversationId
     * @param count 未读数量
     */
    fun updateConversationUnreadCount(conversationId: String, count: Int) {
        // The uid comes from ThinkClient's current user; when there is none, the fallback uid is
        // passed and the update still runs instead of being skipped.
        IMDatabase.getInstance().IMDao().updateUnreadCount(
            ThinkClient.instance.getCurrentIMUser()?.uid ?: "", conversationId, count
        )
    }


    /**
     * 清楚会话列表
     */
    fun clearConversation() {
        IMDatabase.getInstance().IMDao().clearConversation()
    }


    /**
     * Uses the same uid scoping as updateConversationUnreadCount. lastTime is a String here,
     * matching how tryGetConversation stores it on Conversation.
     */
    fun updateConversationLastMessage(conversationId: String, lastMessage: String, lastTime: String) {
        IMDatabase.getInstance().IMDao().updateConversationLastMessage(
            ThinkClient.instance.getCurrentIMUser()?.uid ?: "", conversationId, lastMessage, lastTime
        )
    }

    /**
     * 根据会话Id获取会话
     * @param conversationId 会话Id
     * @return 返回会话，如果不存在，则返回Null
     */
    fun getConversation(conversationId: String): Conversation? {
        // Returns null before any query when nobody is logged in, and this holds for the service
        // conversation too.
        val currentUser = ThinkClient.instance.getCurrentIMUser() ?: return null
        // 服务号会话不按当前用户查询
        return if (conversationId == "10086") {
            // The lookup takes only the conversation id, so the row is found whichever user owns
            // it. getServiceConversation uses the same lookup.
            IMDatabase.getInstance().IMDao().getConversation(conversationId)
        } else {
            IMDatabase.getInstance().IMDao().getConversation(currentUser.uid, conversationId)
        }
    }

    /**
     * Unlike getConversation, this needs no current user and queries the fixed id directly.
     */
    fun getServiceConversation(): Conversation? {
        return IMDatabase.getInstance().IMDao().getConversation("10086")
    }


    /**
     * 根据会话Id获取未读消息数量
     * @param conversationId 会话Id
     * @return 返回消息未读数量
     */
    fun getConversationUnreadCount(conversationId: String): Int {
        // No user and no conversation both give 0, so callers cannot tell a missing conversation
        // from one with nothing unread.
        val currentUser = ThinkClient.instance.getCurrentIMUser() ?: return 0
        // This always uses the user-scoped lookup, so the service conversation id does not get the
        // special path that getConversation gives it.
        val conversation = IMDatabase.getInstance().IMDao().getConversation(currentUser.uid, conversationId)
        return conversation?.unreadCount ?: 0
    }

    /**
     * 获取全部会话
     * @return 返回全部会话
     */
    fun getAllConversations(): MutableList<Conversation>? {
        // Falls back to the temporary user kept in MMKVUtils when ThinkClient has no current user,
        // and returns null only when both are null.
        val currentUser = ThinkClient.instance.getCurrentIMUser() ?: MMKVUtils.getImTempUser()
        ?: return null
        return IMDatabase.getInstance().IMDao().getAllConversations(currentUser.uid)
    }

    /**
     * 尝试获取会话，如果有则更新并返回，如果没有则添加并返回
     * @param toId 对方Id
     * @param name 对方名称
     * @param avatar 对方头像
     * @param lastMessage 最后一条消息
     * @param lastTime 最后消息时间
     * @param unreadCount 未读数量
     * @return
     */
    fun tryGetConversation(
        toId: String,
        name: String,
        avatar: String,
        lastMessage: String?,
        lastTime: String?,
        unreadCount: Int
    ): Conversation? {
        val currentUser = ThinkClient.instance.getCurrentIMUser() ?: return null
        // The conversation id is derived from the peer id by IMHelper, and the lookup below pairs
        // it with the owner's uid.
        val conversationId = IMHelper.getConversationId(toId)

        var conversation = IMDatabase.getInstance().IMDao().getConversation(currentUser.uid, conversationId)
        if (conversation == null) {
            // The new row takes the owner uid and peer id, then the literals "0" and 0, then the
            // given name, avatar, unread count, time and text. The type column comes from
            // FileBody.getMessageType on lastMessage, with null passed as "".
            conversation = Conversation(
                currentUser.uid,
                toId,
                "0",
                0, conversationId,
                avatar,
                name,
                unreadCount,
                lastTime,
                lastMessage,
                FileBody.getMessageType(lastMessage ?: "").value
            )
            IMDatabase.getInstance().IMDao().insert(conversation)
        } else {
            // On an existing row only the preview, time, unread count, name and avatar are
            // overwritten. The message-type column set at insert is not recomputed here.
            conversation.lastMessage = lastMessage
            conversation.lastTime = lastTime
            conversation.unreadCount = unreadCount
            conversation.toName = name
            conversation.toAvatar = avatar
            IMDatabase.getInstance().IMDao().update(conversation)
        }

        // Returns the inserted object, or the row read from the database with the changes applied,
        // so it matches what was written.
        return conversation
    }


    /**
     * 用户相关
     */
    /**
     * 添加用户（包括当前用户）
     * @param user
     */
    fun addUser(user: ThinkIMUser) {
        IMDatabase.getInstance().IMDao().insert(user)
        XLog.e("user addUser " + user.uid + " - " + user.name + " - " + user.avatar)
    }

    /**
     * 尝试添加用户，如果用户不存在，则新增用户，否则更新用户
     * @param user
     */
    fun tryAddUser(user: ThinkIMUser) {
        // Existence is checked through getUser by uid. Insert and update are then separate DAO
        // calls after that read.
        if (getUser(user.uid) == null) {
            addUser(user)
        } else
            updateUser(user)
    }

    /**
     * 更新用户
     * @param user
     */
    fun updateUser(user: ThinkIMUser) {
        IMDatabase.getInstance().IMDao().update(user)
        XLog.e("user update " + user.uid + " - " + user.name + " - " + user.avatar)
    }

    /**
     * 根据用户ID获取用户
     * @param uid 用户ID
     * @return
     */
    fun getUser(uid: String): ThinkIMUser? {
        return IMDatabase.getInstance().IMDao().getUser(uid)
    }

    /**
     * 聊天记录相关
     */

    /**
     * 添加聊天记录，已存在则保留本地文件路径并更新
     * @param messageHistory
     */
    fun addHistory(messageHistory: MessageHistory) {
        // Upserts by server logId. A message seen again is updated rather than inserted a second
        // time.
        val history = getHistory(messageHistory.logId)

        if (history == null) IMDatabase.getInstance().IMDao().insertHistory(messageHistory)
        else {
            // Keeps the localFilePath of the stored row so that a refreshed copy of the message
            // does not lose the path of a file already saved on the device. Every other field
            // comes from the incoming messageHistory.
            messageHistory.localFilePath = history.localFilePath
            IMDatabase.getInstance().IMDao().updateHistory(messageHistory)
        }
    }

    /**
     * 获取聊天记录
     * @param conversationId
     * @param pageSize
     * @param logId
     * @return
     */
    fun getHistories(conversationId: String, pageSize: Int = 10, logId: Long = 0L):
            MutableList<MessageHistory> {
        // This overload is reached only when logId is passed. A call with one or two arguments
        // resolves to the (conversationId, pageSize) overload below, because that one needs fewer
        // defaults; so getHistories(id) loads 20 rows, not 10.
        XLog.e("getHistories1")
        return IMDatabase.getInstance().IMDao().getHistories(conversationId, pageSize, logId)
    }

    fun getHistoriesNewest(conversationId: String, pageSize: Int = 10, logId: Long = 0L):
            MutableList<MessageHistory> {
        XLog.e("getHistories2")
        // Takes the same parameters as the paged getHistories but calls the DAO's
        // getHistoriesAfter query instead of getHistories.
        return IMDatabase.getInstance().IMDao().getHistoriesAfter(conversationId, pageSize, logId)
    }

    /**
     * 获取聊天记录
     * @param conversationId
     * @param pageSize
     * @return
     */
    fun getHistories(conversationId: String, pageSize: Int = 20): MutableList<MessageHistory> {
        XLog.e("getHistories2")
        // Handles getHistories(id) and getHistories(id, n). It calls the DAO query that has no
        // logId argument and logs the same tag as getHistoriesNewest.
        return IMDatabase.getInstance().IMDao().getHistories(conversationId, pageSize)
    }

    /**
     * 通过消息内容查询聊天记录
     * @param conversationId
     * @param content
     * @param pageSize
     * @param page
     * @return
     */
    fun getHistoriesByContent(
        conversationId: String,
        content: String,
        pageSize: Int = 20,
        page: Int = 0
    ):
            MutableList<MessageHistory> {
        // conversationId, content, pageSize and page go to the DAO unchanged. Matching and offset
        // handling happen in that query.
        return IMDatabase.getInstance().IMDao().getHistoriesByContent(conversationId, content, pageSize, page)
    }

    /**
     * 通过消息类型查询聊天记录
     * @param conversationId
     * @param messageType
     * @param pageSize
     * @param page
     * @return
     */
    fun getHistoriesByMessageType(
        conversationId: String, messageType: MessageType, pageSize: Int = 24, page: Int = 0
    ): MutableList<MessageHistory> {
        // The enum is passed as its value, the same value tryGetConversation writes into a
        // conversation's type column.
        return IMDatabase.getInstance().IMDao()
            .getHistoriesByMessageType(conversationId, messageType.value, pageSize, page)
    }

    /**
     * 获取历史记录
     * @param logId 消息ID
     * @return 返回历史消息
     */
    fun getHistory(logId: Long): MessageHistory? {
        return IMDatabase.getInstance().IMDao().getHistory(logId)
    }

    /**
     * 获取指定时间的消息
     * @param conversationId 会话ID
     * @param timeStamp 消息的发送时间
     *
     * @return 返回消息
     */
    fun getHistoryByTimeLine(conversationId: String, timeStamp: Long): MessageHistory? {
        return IMDatabase.getInstance().IMDao().getHistoryByTimeLine(conversationId, timeStamp)
    }

    /**
     * 根据LocalID，获取本地消息
     * @param conversationId 会话Id
     * @param localId 本地消息Id
     * @return
     */
    fun getHistoryByLocalId(conversationId: String, localId: Long): MessageHistory? {
        // Looks up by conversation and client-side localId, for messages that may not have a
        // server logId yet.
        return IMDatabase.getInstance().IMDao().getMessageByLocalId(conversationId, localId)
    }

    /**
     * 获取最后一条消息的LogId
     * @param conversationId
     * @return 返回LogId
     */
    fun getLastLogId(conversationId: String): Long {
        return IMDatabase.getInstance().IMDao().getLastLogId(conversationId)
    }

    /**
     * The return type is inferred from the DAO's getLastMessage.
     */
    fun getLastMessage(conversationId: String) = IMDatabase.getInstance().IMDao().getLastMessage(conversationId)

    fun updateMessageRead(conversationId: String) {
        // Passes 1 as the read flag, so every message in the conversation is marked in a single
        // call.
        IMDatabase.getInstance().IMDao().updateMessageRead(conversationId, 1)
    }

    /**
     * 检查本地数据库是否存在该条消息
     * @param logId 消息ID
     * @return
     */
    fun hasLocalMessage(logId: Long): Boolean {
        // Checks existence through the DAO's getMessage by logId rather than through getHistory.
        return IMDatabase.getInstance().IMDao().getMessage(logId) != null
    }

    /**
     * 清除所有聊天记录
     */
    fun clearHistories() {
        IMDatabase.getInstance().IMDao().clearHistories()
        // Recall records are cleared along with histories. Failed-send and service messages are
        // not touched and have their own clear methods.
        IMDatabase.getInstance().IMDao().clearRecallMessage()
    }

    /**
     * 添加发送失败消息
     */
    fun addFailHistory(messageHistory: FailMessageHistory) {
        IMDatabase.getInstance().IMDao().insertFailHistory(messageHistory)
    }

    /**
     * 获取发送失败消息
     * @param localId 本地消息ID
     */
    fun getFailHistory(localId: Long): FailMessageHistory? {
        return IMDatabase.getInstance().IMDao().getFailHistory(localId)
    }

    /**
     * 获取会话的发送失败消息
     * @param conversationId 会话ID
     */
    fun getFailHistories(conversationId: String): MutableList<FailMessageHistory> {
        return IMDatabase.getInstance().IMDao().getFailHistories(conversationId)
    }

    fun getAllFailHistories(): MutableList<FailMessageHistory> {
        return IMDatabase.getInstance().IMDao().getAllFailHistories()
    }

    /**
     * 删除聊天记录
     * @param localId 本地消息ID
     */
    fun removeHistory(localId: Long) {
        // Deletes by localId, while removeHistoryById below deletes by server logId.
        IMDatabase.getInstance().IMDao().removeHistory(localId)
    }

    fun removeHistoryById(logId: Long) = IMDatabase.getInstance().IMDao().removeHistoryById(logId)

    fun removeFailHistory(localId: Long) {
        IMDatabase.getInstance().IMDao().removeFailHistory(localId)
    }

    /**
     * 清除发送失败消息
     */
    fun clearFailHistory() {
        IMDatabase.getInstance().IMDao().clearFailHistory()
    }

    /**
     * 撤回消息记录相关
     */
    /**
     * 添加撤回消息记录
     * @param recallMessage
     */
    fun addRecallMessage(recallMessage: RecallMessage) {
        // Goes through the DAO's overloaded insert, which is chosen here by the RecallMessage
        // type.
        IMDatabase.getInstance().IMDao().insert(recallMessage)
    }

    /**
     * 查询撤回消息记录
     * @param conversationId
     */
    fun getRecallMessages(conversationId: String): MutableList<RecallMessage>? {
        return IMDatabase.getInstance().IMDao().getRecallMessages(conversationId)
    }

    fun getRecallMessageById(conversationId: String, logId: Long): RecallMessage? {
        // Recall records are looked up by conversation and logId, while removeRecallMessage
        // deletes by localId.
        return IMDatabase.getInstance().IMDao().getRecallMessageById(conversationId, logId)
    }

    /**
     * 删除某条撤回消息记录
     * @param localId
     */
    fun removeRecallMessage(localId: Long) {
        // Calls the DAO's generic remove with the recall record's localId.
        IMDatabase.getInstance().IMDao().remove(localId)
    }

    /**
     * 添加Service消息记录
     * @param serviceMessage
     */
    fun addServiceMessage(serviceMessage: ServiceMessage) {
        IMDatabase.getInstance().IMDao().insert(serviceMessage)
    }

    /**
     * 查询Service消息记录
     * @param conversationId
     */
    fun getServiceMessages(conversationId: String): MutableList<ServiceMessage>? {
        return IMDatabase.getInstance().IMDao().getServiceMessages(conversationId)
    }

    fun getServiceMessageById(conversationId: String, localId: Long): ServiceMessage? {
        // Unlike getRecallMessageById, service messages are looked up by localId rather than
        // logId.
        return IMDatabase.getInstance().IMDao().getServiceMessageById(conversationId, localId)
    }

    /**
     * 清除ServceMessage消息记录
     */
    fun clearServiceMessage() {
        IMDatabase.getInstance().IMDao().clearServiceMessage()
        // Clears both the service message table and the service history, so no service records are
        // left after this call.
        IMDatabase.getInstance().IMDao().clearServiceHistory()
    }
}
