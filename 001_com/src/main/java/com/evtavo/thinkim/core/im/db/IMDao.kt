/*
 * Declares the Room queries for the chat store: users, conversations, message history, and side
 * tables for service, failed and recalled messages. Room generates the implementation, reached
 * through IMDatabase.IMDao(), and each method runs on the calling thread. History is ordered and
 * paged by logId rather than timestamp, so logId is both the row key and the timeline position.
 */
package com.evtavo.thinkim.core.im.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evtavo.thinkim.core.im.bean.ThinkIMUser

@Dao
interface IMDao {

   /**
    * 用户操作
    */

    @Query("select * from ThinkIMUser where uid = :uid LIMIT 1")
    fun getUser(uid:String):ThinkIMUser?

    @Insert
    fun insert(user: ThinkIMUser)

    @Update
    fun update(user: ThinkIMUser)

    /**
     * 会话操作
     */

    @Insert
    fun insert(conversation: Conversation)

    @Update
    fun update(conversation: Conversation)

    /**
     * Matches on conversationId only, across all uids; if several rows share the id, Room returns
     * the first row the cursor yields. The two-argument overload scopes the lookup to one user.
     */
    @Query("select * from Conversation where conversationId = :conversationId")
    fun getConversation(conversationId:String):Conversation?

    @Query("select * from Conversation where uid = :uid AND conversationId = :conversationId")
    fun getConversation(uid:String, conversationId:String):Conversation?

    @Query("SELECT * FROM Conversation WHERE uid = :uid ORDER BY lastTime DESC")
    fun getAllConversations(uid:String):MutableList<Conversation>

    @Transaction
    @Query("UPDATE Conversation SET lastMessage = :lastMessage, lastTime = :lastTime WHERE uid = :uid AND conversationId = :conversationId")
    fun updateConversationLastMessage(uid:String,conversationId:String,lastMessage:String,lastTime:String)

    /**
     * Writes an absolute count, not a delta: passing 0 resets it, and adding one needs the current
     * value read first.
     */
    @Query("UPDATE Conversation SET unreadCount = :unreadCount WHERE uid = :uid AND conversationId = :conversationId")
    fun updateUnreadCount(uid:String,conversationId:String,unreadCount:Int)

    /**
     * Marks every message in the conversation at once. isRead is a Boolean in MessageHistory,
     * stored as an integer, so pass 1 for read and 0 for unread.
     */
    @Query("UPDATE MessageHistory set isRead = :isRead where conversationId = :conversationId ")
    fun updateMessageRead(conversationId:String,isRead: Int)

    @Query("DELETE from Conversation ")
    fun clearConversation()

    @Query("DELETE From Conversation where conversationId = :conversationId")
    fun removeConversation(conversationId: String)

    /**
     * 消息操作
     */

    @Query("SELECT * FROM MessageHistory WHERE conversationId = :conversationId AND body IS NOT NULL ORDER BY logId DESC LIMIT :pageSize")
    fun getHistories(conversationId:String,pageSize:Int = 10):MutableList<MessageHistory>

    /**
     * Keyset paging toward older messages: pass the smallest logId already shown, and rows
     * strictly below it come back newest first. For example, a page of 50..41 with lastId 41 and
     * pageSize 10 yields 40..31, and an empty list means nothing older.
     */
    @Query("SELECT * FROM MessageHistory " +
            "WHERE conversationId = :conversationId " +
            "AND body IS NOT NULL " +
            "AND logId < :lastId " +
            "ORDER BY logId DESC " +
            "LIMIT :pageSize")
    fun getHistories(conversationId:String,pageSize:Int = 10, lastId:Long):MutableList<MessageHistory>

    /**
     * Pages forward in ascending order, and the bound is inclusive, so the lastId row itself comes
     * first. For example, lastId 41 with pageSize 10 returns 41..50.
     */
    @Query("SELECT * FROM MessageHistory " +
            "WHERE conversationId = :conversationId " +
            "AND logId >= :lastId " +
            "ORDER BY logId ASC " +
            "LIMIT :pageSize")
    fun getHistoriesAfter(conversationId:String,pageSize:Int = 10, lastId:Long):MutableList<MessageHistory>

    @Query("SELECT * FROM MessageHistory " +
            "WHERE logId = :lastId")
    fun getMessage(lastId:Long):MessageHistory?

    @Query("SELECT * FROM MessageHistory " +
            "WHERE conversationId = :conversationId " +
            "AND localId = :localId")
    fun getMessageByLocalId(conversationId:String,localId:Long):MessageHistory?

    @Query("SELECT * FROM MessageHistory WHERE conversationId = :conversationId ORDER BY logId DESC LIMIT 1")
    fun getLastMessage(conversationId:String):MessageHistory?

    @Insert
    fun insertHistory(messageHistory: MessageHistory)

    @Update
    fun updateHistory(messageHistory: MessageHistory)

    /**
     * Gives the highest logId in the conversation, the same row that getLastMessage returns.
     */
    @Query("SELECT logId FROM MessageHistory WHERE conversationId = :conversationId order by logId DESC limit 1")
    fun getLastLogId(conversationId: String):Long

    @Query("SELECT * FROM MessageHistory WHERE logId = :logId limit 1")
    fun getHistory(logId: Long):MessageHistory?

    @Query("SELECT * FROM MessageHistory WHERE conversationId = :conversationId AND timestamp <= :time order by logId DESC limit 1")
    fun getHistoryByTimeLine(conversationId: String, time:Long):MessageHistory?

    @Query("DELETE FROM MessageHistory where logId = :logId")
    fun removeHistory(logId: Long)

    /**
     * Runs the same DELETE as removeHistory; a missing logId changes no rows and raises no error.
     */
    @Query("DELETE FROM MessageHistory where logId = :logId")
    fun removeHistoryById(logId: Long)

    // 搜索以特定内容开头的消息记录
    @Query("SELECT * FROM MessageHistory " +
            "WHERE conversationId = :conversationId " +
            "AND content LIKE :content || '%' " +
            "LIMIT :pageSize OFFSET (:page * :pageSize)")
    /**
     * Prefix match: LIKE appends %, so 'he' finds 'hello' but not 'the'. Any % or _ inside content
     * also acts as a wildcard, and SQLite's LIKE ignores ASCII case. OFFSET is page * pageSize, so
     * page 2 with pageSize 20 skips 40 rows.
     */
    fun getHistoriesByContent(conversationId: String, content: String, pageSize: Int = 20, page: Int = 0):MutableList<MessageHistory>

    /**
     * Empties history for every conversation; conversations and the side tables are left
     * untouched.
     */
    @Query("DELETE FROM MessageHistory")
    fun clearHistories()
    // 按消息类型过滤搜索 (例如只搜索文本消息)
    @Query("SELECT * FROM MessageHistory " +
            "WHERE conversationId = :conversationId " +
            "AND type = :messageType " +
            "LIMIT :pageSize OFFSET (:page * :pageSize)")
    fun getHistoriesByMessageType(conversationId: String, messageType: Int, pageSize: Int = 20, page: Int = 0):MutableList<MessageHistory>

    /**
     * 客服消息临时表
     */

    @Query("SELECT * FROM ServiceMessage " +
            "WHERE conversationId = :conversationId")
    fun getServiceMessages(conversationId:String):MutableList<ServiceMessage>

    @Query("SELECT * FROM ServiceMessage " +
            "WHERE conversationId = :conversationId AND localId = :localId")
    fun getServiceMessageById(conversationId:String,localId:Long):ServiceMessage?

    @Insert
    fun insert(message: ServiceMessage)

    @Query("DELETE From ServiceMessage where localId = :localId")
    fun removeService(localId: Long)

    @Query("DELETE From ServiceMessage")
    fun clearServiceMessage()

    @Query("DELETE From ServiceMessage")
    fun clearServiceHistory()

    /**
     * 失败消息临时表
     */
    @Insert
    fun insertFailHistory(history: FailMessageHistory)

    @Query("SELECT * FROM FailMessageHistory WHERE conversationId = :conversationId")
    fun getFailHistories(conversationId: String):MutableList<FailMessageHistory>

    @Query("SELECT * FROM FailMessageHistory WHERE localId = :localId")
    fun getFailHistory(localId:Long):FailMessageHistory?

    @Query("DELETE From FailMessageHistory where localId = :localId")
    fun removeFailHistory(localId: Long)

    @Query("DELETE From FailMessageHistory")
    fun clearFailHistory()

    @Query("SELECT * FROM FailMessageHistory")
    fun getAllFailHistories():MutableList<FailMessageHistory>

    /**
     * 撤回消息临时表
     */
    // 获取特定消息的撤回状态
    @Query("SELECT * FROM RecallMessage WHERE conversationId = :conversationId AND logId = :logId")
    fun getRecallMessageById(conversationId: String, logId: Long): RecallMessage?

    // 保存撤回的消息
    @Insert
    fun insert(recallMessage: RecallMessage)

    // 获取某个会话的所有撤回消息
    @Query("SELECT * FROM RecallMessage WHERE conversationId = :conversationId")
    fun getRecallMessages(conversationId: String):MutableList<RecallMessage>


    /**
     * RecallMessage's primary key is logId, so this removes at most one row.
     */
    @Query("DELETE From RecallMessage where logId = :logId")
    fun remove(logId: Long)

    @Query("DELETE From RecallMessage")
    fun clearRecallMessage()
}
