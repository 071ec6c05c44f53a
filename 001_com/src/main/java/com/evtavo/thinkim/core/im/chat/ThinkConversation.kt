/*
 * Wraps one stored Conversation record and serves its display state, message sending and in-memory
 * history. Peer and self fields are recomputed on each read from the user manager, the current
 * client user, the cache, or a fresh database row. Calling getNewestConversation also replaces the
 * wrapped record. Messages live in two per-conversation caches stored in the chat manager's caches
 * and searchCaches maps, so every instance with the same conversationId shares them. Load methods
 * pull local history pages into one cache, and send methods pass the message to the chat manager
 * and add the result to the main cache.
 */
package com.evtavo.thinkim.core.im.chat

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.helper.DBHelper
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.manager.ThinkUserManager
import java.io.File
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedList
import java.util.TreeMap

/**
 * Only conversationId and toId are copied from the constructor record, in init. Every database and
 * cache lookup afterwards is keyed by conversationId.
 */
class ThinkConversation(conversation: Conversation) {
    /**
     * Reassigned by getNewestConversation whenever the database returns a row, so reading
     * lastMessage can swap the record this refers to.
     */
    internal var conversation = conversation
    private var conversationUser: ThinkIMUser? = null
    private var isService = false

    fun setService(service: Boolean) {
        isService = service
    }

    fun isService(): Boolean {
        // Returns true only when the wrapped record's conversationId equals one fixed id string.
        return conversation.conversationId == "10086"
    }

    var conversationId = ""
    var toId = ""
    var unreadCount = 0

    /**
     * The getter ignores the backing field. Text is taken from the first non-null of: the wrapped
     * record's lastMessage, a freshly read record's lastMessage, then the newest cached message's
     * content, falling back to "". The type comes from the newest cached message, or from the
     * record's messageType when the cache is empty. That messageType must then be non-null.
     * Example: if the record text is null, the database row says "hi" and the cache is empty, the
     * result is getMessageContent("hi", type from the row).
     */
    var lastMessage = ""
        get() {
            val message = cache.getLastMessage()
            val s = conversation.lastMessage
                ?: getNewestConversation()?.lastMessage ?: (message?.content ?: "")
            val type = if (message == null) {
                ThinkRawMessage.createMessageType(getNewestConversation()?.messageType!!)
            } else {
                message.messageType
            }
            return ThinkRawMessage.getMessageContent(s, type)
        }

    var lastTime: String? = null
    private var lastStatus: Int = 0


    /**
     * Tries the looked-up peer user's name first, then the record's stored toName, then the
     * conversationId itself. The result is never empty unless the id is.
     */
    var toName = ""
        get() {
            val user = getConversationUser()
            return user?.name ?: (conversation.toName ?: (conversationId))
        }

    /**
     * Uses the peer user's avatar, then the record's toAvatar, then "".
     */
    var toAvatar = ""
        get() {
            val user = getConversationUser()
            return user?.avatar ?: (conversation.toAvatar ?: "")
        }

    /**
     * fromAvatar, fromName and fromId always describe the currently logged-in client user, not
     * anything stored on this conversation.
     */
    var fromAvatar = ""
        get() {
            return ThinkClient.getInstance().getCurrentIMUser()?.avatar ?: ""
        }

    var fromName = ""
        get() {
            return ThinkClient.getInstance().getCurrentIMUser()?.name ?: ""
        }

    var fromId = ""
        get() {
            return ThinkClient.getInstance().currentUser
        }


    fun setConversationUser(user: ThinkIMUser?) {
        conversationUser = user
    }

    /**
     * Strips the normal and merchant prefixes wherever they occur in toId (case-sensitive) before
     * the lookup. For example, a toId made of the normal prefix followed by "123" is looked up as
     * "123". The result comes from ThinkUserManager on every call.
     */
    fun getConversationUser(): ThinkIMUser? {
        // 去掉普通用户和商家的前缀后查找用户
        return ThinkUserManager.getUser(
            toId.replace(
                IMUserPrefix.NORMAL.prefix,
                "",
                false
            ).replace(IMUserPrefix.MERCHANT.prefix, "", false)
        )
    }

    fun setLastStatus(status: Int) {
        lastStatus = status
    }

    /**
     * Any failure history for this conversation in the database wins and gives FAIL. Otherwise the
     * status of the newest cached message is used, and SUCCESS when the cache is empty.
     */
    fun getLastStatus(): Int {
        if (DBHelper.getFailHistories(conversationId).isNotEmpty()) {
            return FAIL.value
        }
        return cache.getLastMessage()?.messageStatus?.value ?: SUCCESS.value
    }

    /**
     * Marks the messages read through the chat manager first, then sends a read notice to the
     * peer's toId.
     */
    fun makeAllMessageAsRead() {
        ThinkClient.getInstance().getChatManager()
            .makeAllMessageRead(conversation.conversationId, 0)
        ThinkClient.getInstance().getChatManager().sendMessageRead(conversation.toId)
    }

    /**
     * Merges the latest stored message, failed, recalled and service messages into the shared
     * cache before returning it. addMessage replaces entries with the same localId, so repeated
     * calls do not duplicate them. The result also contains any pages loaded earlier, ordered
     * newest timestamp first.
     */
    fun getAllMessages(): List<ThinkRawMessage> {
        val last = IMHelper.getLastMessage(conversationId)
        val fails = IMHelper.getFailHistories(conversationId)
        val reCall = IMHelper.getRecallMessages(conversationId)
        val serMessage = IMHelper.getServiceMessages(conversationId)
        last?.let {
            cache.addMessage(it)
        }
        if (fails != null) cache.addMessages(fails)
        if (reCall != null) cache.addMessages(reCall)
        if (serMessage != null) cache.addMessages(serMessage)
        return cache.getAllMessage()
    }

    fun getAllSearchMessages(): List<ThinkRawMessage> {
        return searchCache.getAllMessage()
    }

    /**
     * Filters only what is already cached and keeps the cache's newest-first order. Nothing is
     * read from the database.
     */
    fun getAllMessageByType(messageType: MessageType): List<ThinkRawMessage> {
        val list = cache.getAllMessage()
        val temp = ArrayList<ThinkRawMessage>()
        for (thinkRawMessage in list) {
            if (thinkRawMessage.messageType == messageType) {
                temp.add(thinkRawMessage)
            }
        }
        return temp
    }

    /**
     * Fetches a page of local history relative to message id and merges it into the main cache.
     * The fetched page itself is returned, and it is empty when nothing matched.
     */
    internal fun loadMoreToCacheFromDB(id: Long): List<ThinkRawMessage> {
        val messages = IMHelper.getHistoriesFromLocal(conversationId, id)
        XLog.e("loadMoreToCacheFromDB ${messages.size}")
        if (messages.isNotEmpty()) cache.addMessages(messages)
        return messages
    }

    /**
     * Same as loadMoreToCacheFromDB but uses the newest-histories query. The caller gets the
     * fetched page, not the whole cache.
     */
    internal fun loadNewestToCacheFromDB(id: Long): List<ThinkRawMessage> {
        val messages = IMHelper.getHistoriesNewestFromLocal(conversationId, id)
        XLog.e("loadNewestToCacheFromDB ${messages.size} $id")
        if (messages.isNotEmpty()) cache.addMessages(messages)
        return messages
    }

    /**
     * Same query as loadMoreToCacheFromDB, but results go to the search cache, which marks every
     * added message read.
     */
    internal fun loadSearchMoreToCacheFromDB(id: Long): List<ThinkRawMessage> {
        val messages = IMHelper.getHistoriesFromLocal(conversationId, id)
        XLog.e("loadMoreToCacheFromDB ${messages.size}")
        if (messages.isNotEmpty()) searchCache.addMessages(messages)
        return messages
    }

    /**
     * Newest-histories query feeding the search cache instead of the main cache.
     */
    internal fun loadSearchNewestToCacheFromDB(id: Long): List<ThinkRawMessage> {
        val messages = IMHelper.getHistoriesNewestFromLocal(conversationId, id)
        XLog.e("loadNewestToCacheFromDB ${messages.size} $id")
        if (messages.isNotEmpty()) searchCache.addMessages(messages)
        return messages
    }

    fun updateMessage(msg: ThinkRawMessage, status: Int = SUCCESS.value) {
        // These assignments target the wrapped Conversation's fields: the apply receiver is the
        // innermost one. This instance's own lastTime and unreadCount stay unchanged.
        conversation.apply {
            lastTime = msg.timeLine
            lastMessage = msg.content
            unreadCount = 0
            lastMessageStatus = status
            messageType = msg.messageType.value
        }
        // Persists the record with unread reset to zero. The message caches are not touched here.
        DBHelper.updateConversation(conversation)
    }

    internal fun updateMessageRead() {
        // The database flag is updated before the cached copies, so both end with every message of
        // this conversation read.
        DBHelper.updateMessageRead(conversationId)
        cache.updateCacheRead()
    }

    fun getNewestConversation(): Conversation? {
        // Falls back to the current record when no row exists, so the result is never null.
        conversation = DBHelper.getConversation(conversationId) ?: conversation
        return conversation
    }

    /**
     * Creates the MessageCache on first access while holding the lock on the chat manager's map.
     * Two threads asking at once still share one instance per conversationId, and it outlives this
     * wrapper.
     */
    internal val cache: MessageCache
        get() {
            synchronized(ThinkClient.getInstance().getChatManager().caches) {
                return ThinkClient.getInstance().getChatManager().caches[conversationId]
                    ?: MessageCache().apply {
                        ThinkClient.getInstance().getChatManager().caches[conversationId] = this
                    }
            }
        }

    /**
     * Same lazy creation as cache, but in the chat manager's searchCaches map.
     */
    internal val searchCache: SearchMessageCache
        get() {
            synchronized(ThinkClient.getInstance().getChatManager().searchCaches) {
                return ThinkClient.getInstance().getChatManager().searchCaches[conversationId]
                    ?: SearchMessageCache().apply {
                        ThinkClient.getInstance().getChatManager().searchCaches[conversationId] = this
                    }
            }
        }

    fun sendTextMessage(content: String): ThinkRawMessage {
        // The returned message is added to the cache right away, so it appears in getAllMessages
        // before any reply arrives. Later status or id changes can be applied by localId through
        // MessageCache.updateMessage.
        return ThinkClient.getInstance().getChatManager().sendTextMessage(
            content, conversation.toId
        ).apply {
            cache.addMessage(this)
        }
    }

    fun sendImgMessage(img: File): ThinkRawMessage {
        return ThinkClient.getInstance().getChatManager()
            .sendImageMessage(img, conversation.toId)
            .apply {
                cache.addMessage(this)
            }
    }

    fun sendFileMessage(file: File): ThinkRawMessage {
        return ThinkClient.getInstance().getChatManager()
            .sendFileMessage(file, conversation.toId)
            .apply {
                cache.addMessage(this)
            }
    }

    fun sendVoiceMessage(voice: File, duration: Int): ThinkRawMessage {
        return ThinkClient.getInstance().getChatManager()
            .sendVoiceMessage(voice, conversation.toId, duration)
            .apply {
                cache.addMessage(this)
            }
    }

    fun sendVideoMessage(video: File): ThinkRawMessage {
        return ThinkClient.getInstance().getChatManager()
            .sendVideoMessage(video, conversation.toId)
            .apply {
                cache.addMessage(this)
            }
    }

    fun sendVoiceCallMessage(uniUrl: String, body: Map<String, Any>): ThinkRawMessage {
        return ThinkClient.getInstance().getChatManager()
            .sendVideoCallMessage(body, uniUrl, conversation.toId)
            .apply {
                cache.addMessage(this)
            }
    }

    fun sendVideoCallMessage(uniUrl: String, body: Map<String, Any>): ThinkRawMessage {
        // Passes body, the uniUrl string and the peer's toId to the chat manager, then caches the
        // returned message like the other send methods.
        return ThinkClient.getInstance().getChatManager()
            .sendVideoCallMessage(body, uniUrl, conversation.toId)
            .apply {
                cache.addMessage(this)
            }
    }

    fun sendCustomMessage(content: String, body: Map<String, Any>): ThinkRawMessage {
        // The chat manager takes body first and content second, the reverse of this method's
        // parameter order.
        return ThinkClient.getInstance().getChatManager()
            .sendCustomMessage(body, content, conversation.toId)
            .apply {
                cache.addMessage(this)
            }
    }

    init {
        // conversationId must be set before getNewestConversation runs, because that database
        // lookup is keyed by it.
        conversationId = conversation.conversationId
        toId = this.conversation.toId
        unreadCount = getNewestConversation()?.unreadCount ?: 0
        lastMessage = ""
        // Prefers lastTime from a fresh database row. If no row exists, the constructor record's
        // value is used.
        lastTime = getNewestConversation()?.lastTime ?: this.conversation.lastTime
        lastStatus = SUCCESS.value

        // Assignments to the computed properties only fill backing fields, which their getters
        // never read.
        toName = ""
        toAvatar = ""

        fromAvatar = ""
        fromName = ""
        fromId = ""
    }

    companion object {
        /**
         * Same timestamp-ordered structure as MessageCache, used for search results. Every message
         * added here is marked read, and status changes go through updateMessageStatus.
         */
        class SearchMessageCache {
            /**
             * Keys are timestamps, ordered largest first by MessageComparator. A value is either a
             * single ThinkRawMessage or a LinkedList of messages that share that timestamp.
             */
            private val sortMessages: TreeMap<Long, Any> = TreeMap<Long, Any>(MessageComparator())
            /**
             * Index from localId to message, used for lookups and to detect re-adds.
             */
            private val messages: HashMap<Long, ThinkRawMessage> = HashMap<Long, ThinkRawMessage>()

            /**
             * Remembers the timestamp each localId was stored under. Removal can then find the
             * right bucket even if the message's timestamp has changed since.
             */
            private val idTimeMap: HashMap<Long, Long> = HashMap<Long, Long>()

            @Synchronized
            fun getMessage(id: Long): ThinkRawMessage? {
                // A localId of 0 counts as no message, so anything stored under 0 cannot be
                // fetched or removed by id.
                if (id == 0.toLong()) {
                    return null
                }
                return messages[id]
            }

            @Synchronized
            fun getMessageByLocalId(localId: Long): ThinkRawMessage? {
                if (localId == 0.toLong()) {
                    return null
                }
                return messages[localId]
            }

            @Synchronized
            fun getLastMessage(): ThinkRawMessage? {
                if (sortMessages.isEmpty()) {
                    return null
                }
                // With the reversed comparator the first entry holds the largest timestamp. Inside
                // a shared bucket, the message inserted first wins. A bucket can be empty when
                // removeById took out its last message but kept the key, which gives null.
                val first = sortMessages.firstEntry().value
                return when (first) {
                    is LinkedList<*> -> {
                        if (first.isNotEmpty()) {
                            first.first as ThinkRawMessage
                        } else {
                            null
                        }
                    }

                    is ThinkRawMessage -> {
                        first
                    }

                    else -> {
                        null
                    }
                }
            }

            @Synchronized
            fun getAllMessage(): List<ThinkRawMessage> {
                val result = ArrayList<ThinkRawMessage>()
                // Builds a new list with newest timestamp first and ties in insertion order. The
                // message objects themselves are shared with the cache.
                for (value in sortMessages.values) {
                    if (value is LinkedList<*>) {
                        result.addAll(value as Collection<ThinkRawMessage>)
                    } else {
                        result.add(value as ThinkRawMessage)
                    }
                }
                return result
            }

            @Synchronized
            fun addMessage(message: ThinkRawMessage) {
                // A re-added localId is first removed from its old bucket, so a message whose
                // timestamp changed from 100 to 120 moves from bucket 100 to bucket 120.
                // Exceptions are logged and the message is not added.
                try {
                    //判断messages是否已经存在
                    if (messages.containsKey(message.localId)) {
                        val oldKey = idTimeMap[message.localId]
                        //旧消息需要被清除
                        removeById(message.localId)
                        //需要移除消息引用
                        idTimeMap.remove(message.localId)
                    }
                    val key = message.timestamp
                    //时间戳相同的消息放到list中
                    if (sortMessages.containsKey(key)) {
                        // Example: a stored message a at timestamp 100, then b also at 100, turns
                        // the single entry into LinkedList [a, b]. A third message c at 100 is
                        // appended to that list.
                        val tempMessage = sortMessages[key]
                        tempMessage?.let {
                            if (tempMessage is ThinkRawMessage) {
                                sortMessages[key] = LinkedList<ThinkRawMessage>().apply {
                                    add(tempMessage)
                                    add(message)
                                }
                            } else {
                                if (tempMessage is LinkedList<*>) {
                                    (tempMessage as LinkedList<ThinkRawMessage>).add(message)
                                } else {
                                    XLog.e("nothing any")
                                }
                            }
                        }
                    } else {
                        sortMessages[key] = message
                    }
                    // Both indexes are written after placement, so messages and idTimeMap always
                    // name the bucket the message sits in.
                    messages[message.localId] = message
                    idTimeMap[message.localId] = key
                    //进入搜索缓存的消息标记为已读
                    message.isRead = true
                } catch (e: Exception) {
                    XLog.e("cache addMessage $e")
                }
            }

            @Synchronized
            fun addMessages(messages: List<ThinkRawMessage>) {
                messages.forEach {
                    addMessage(it)
                }
            }

            @Synchronized
            fun removeMessage(message: ThinkRawMessage) {
                removeById(message.localId)
            }

            /**
             * Clears both indexes, then uses the remembered key. In a shared bucket only the
             * message with a matching non-zero localId is taken out, and an emptied list stays
             * under its key. A single-message key is removed whole. An unknown id does nothing.
             */
            fun removeById(id: Long) {
                val msg = getMessage(id)
                if (msg != null) {
                    val key = idTimeMap[id]
                    messages.remove(id)
                    idTimeMap.remove(id)
                    // With no remembered key, sortMessages is left as it is and only the index
                    // entry is dropped.
                    if (key == null) {
                        messages.remove(id)
                    } else {
                        //移除指定数据
                        if (sortMessages.containsKey(key)) {

                            val value = sortMessages[key]
                            if (value != null && value is LinkedList<*>) {
                                val linkedList = value as LinkedList<ThinkRawMessage>
                                val findMsg = linkedList.find {
                                    it.localId != 0.toLong() && it.localId == msg.localId
                                }
                                findMsg?.let {
                                    linkedList.remove(findMsg)
                                }
                            } else {
                                sortMessages.remove(key)
                            }
                        } else {
                            //移除指定数据
                            sortMessages.remove(key)
                        }
                    }
                }
            }

            /**
             * LinkedList buckets match the MutableList check, so every cached message ends up
             * read.
             */
            fun updateCacheRead() {
                sortMessages.values.forEach {
                    if (it is MutableList<*>) {
                        (it as MutableList<ThinkRawMessage>).filter {
                            !it.isRead
                        }.forEach {
                            it.isRead = true
                        }
                    } else {
                        val message = it as ThinkRawMessage
                        if (!message.isRead) message.isRead = true
                    }
                }
            }

            @Synchronized
            fun updateMessageStatus(localId: Long, status: MessageStatus) {
                val msg = getMessageByLocalId(localId)
                msg?.let {
                    msg.status = status
                }
            }

            /**
             * Marks one message read by localId. Nothing happens when it is missing or the id is
             * 0.
             */
            fun updateCachedRead(localId: Long) {
                getMessageByLocalId(localId)?.apply {
                    isRead = true
                }
            }

            @Synchronized
            fun clear() {
                sortMessages.clear()
                messages.clear()
                idTimeMap.clear()
            }

            @Synchronized
            fun isEmpty(): Boolean {
                return sortMessages.isEmpty()
            }

            // 按时间戳倒序排列
            class MessageComparator : Comparator<Any> {
                /**
                 * Keys are Long timestamps boxed as Number. The result is the sign of p1 - p0, so
                 * larger timestamps sort first. Example: compare(100, 200) gives 1, so 200 comes
                 * before 100.
                 */
                override fun compare(p0: Any?, p1: Any?): Int {
                    return compare((p0 as Number).toLong(), (p1 as Number).toLong())
                }

                fun compare(p0: Long, p1: Long): Int {
                    val result = p1 - p0
                    return if (result > 0) {
                        1
                    } else if (result == 0L) {
                        0
                    } else {
                        -1
                    }
                }
            }

        }

        /**
         * The main per-conversation history, built like SearchMessageCache. It leaves isRead
         * untouched when adding, can look messages up by server id, and copies status and id on
         * update.
         */
        class MessageCache {
            private val sortMessages: TreeMap<Long, Any> = TreeMap<Long, Any>(MessageComparator())
            private val messages: HashMap<Long, ThinkRawMessage> = HashMap<Long, ThinkRawMessage>()

            private val idTimeMap: HashMap<Long, Long> = HashMap<Long, Long>()

            @Synchronized
            fun getMessage(id: Long): ThinkRawMessage? {
                if (id == 0.toLong()) {
                    return null
                }
                return messages[id]
            }

            @Synchronized
            fun getMessageByLocalId(localId: Long): ThinkRawMessage? {
                if (localId == 0.toLong()) {
                    return null
                }
                return messages[localId]
            }

            @Synchronized
            fun getMessageByLogId(logId: Long): ThinkRawMessage? {
                if (logId == 0L) {
                    return null
                }
                return messages.values.find {
                    it.id == logId
                }
            }

            @Synchronized
            fun getLastMessage(): ThinkRawMessage? {
                if (sortMessages.isEmpty()) {
                    return null
                }
                val first = sortMessages.firstEntry().value
                // As in SearchMessageCache, the first entry is the newest timestamp, and an
                // emptied bucket gives null.
                return when (first) {
                    is LinkedList<*> -> {
                        if (first.isNotEmpty()) {
                            first.first as ThinkRawMessage
                        } else {
                            null
                        }
                    }

                    is ThinkRawMessage -> {
                        first
                    }

                    else -> {
                        null
                    }
                }
            }

            @Synchronized
            fun getAllMessage(): List<ThinkRawMessage> {
                val result = ArrayList<ThinkRawMessage>()
                for (value in sortMessages.values) {
                    if (value is LinkedList<*>) {
                        result.addAll(value as Collection<ThinkRawMessage>)
                    } else {
                        result.add(value as ThinkRawMessage)
                    }
                }
                return result
            }

            @Synchronized
            fun addMessage(message: ThinkRawMessage) {
                try {
                    //判断messages是否已经存在
                    if (messages.containsKey(message.localId)) {
                        val oldKey = idTimeMap[message.localId]
                        //旧消息需要被清除
                        removeById(message.localId)
                        //需要移除消息引用
                        idTimeMap.remove(message.localId)
                    }
                    val key = message.timestamp
                    //时间戳相同的消息放到list中
                    if (sortMessages.containsKey(key)) {
                        // Equal timestamps share one LinkedList bucket in arrival order. The first
                        // message at a key stays stored alone until a second one arrives.
                        val tempMessage = sortMessages[key]
                        tempMessage?.let {
                            if (tempMessage is ThinkRawMessage) {
                                sortMessages[key] = LinkedList<ThinkRawMessage>().apply {
                                    add(tempMessage)
                                    add(message)
                                }
                            } else {
                                if (tempMessage is LinkedList<*>) {
                                    (tempMessage as LinkedList<ThinkRawMessage>).add(message)
                                } else {
                                    XLog.e("nothing any")
                                }
                            }
                        }
                    } else {
                        sortMessages[key] = message
                    }
                    messages[message.localId] = message
                    idTimeMap[message.localId] = key
                } catch (e: Exception) {
                    XLog.e("cache addMessage $e")
                }
            }

            @Synchronized
            fun addMessages(messages: List<ThinkRawMessage>) {
                messages.forEach {
                    addMessage(it)
                }
            }

            @Synchronized
            fun removeMessage(message: ThinkRawMessage) {
                removeById(message.localId)
            }

            @Synchronized
            fun removeById(id: Long) {
                val msg = getMessage(id)
                if (msg != null) {
                    val key = idTimeMap[id]
                    messages.remove(id)
                    idTimeMap.remove(id)
                    if (key == null) {
                        messages.remove(id)
                    } else {
                        //移除指定数据
                        if (sortMessages.containsKey(key)) {

                            val value = sortMessages[key]
                            if (value != null && value is LinkedList<*>) {
                                val linkedList = value as LinkedList<ThinkRawMessage>
                                val findMsg = linkedList.find {
                                    it.localId != 0.toLong() && it.localId == msg.localId
                                }
                                findMsg?.let {
                                    linkedList.remove(findMsg)
                                }
                            } else {
                                sortMessages.remove(key)
                            }
                        } else {
                            //移除指定数据
                            sortMessages.remove(key)
                        }
                    }
                }
            }

            @Synchronized
            fun updateCacheRead() {
                sortMessages.values.forEach {
                    if (it is MutableList<*>) {
                        (it as MutableList<ThinkRawMessage>).filter {
                            !it.isRead
                        }.forEach {
                            it.isRead = true
                        }
                    } else {
                        val message = it as ThinkRawMessage
                        if (!message.isRead) message.isRead = true
                    }
                }
            }

            @Synchronized
            fun updateMessage(msg: ThinkRawMessage) {
                val message = getMessageByLocalId(msg.localId)
                message?.apply {
                    this.status = msg.status
                    this.id = msg.id
                }
            }

            /**
             * Marks a single cached message read by localId, skipping zero or unknown ids.
             */
            fun updateCachedRead(localId: Long) {
                getMessageByLocalId(localId)?.apply {
                    isRead = true
                }
            }

            @Synchronized
            fun clear() {
                sortMessages.clear()
                messages.clear()
                idTimeMap.clear()
            }

            @Synchronized
            fun isEmpty(): Boolean {
                return sortMessages.isEmpty()
            }

            // 按时间戳倒序排列
            class MessageComparator : Comparator<Any> {
                /**
                 * Descending order by timestamp: for example, 300 sorts ahead of 250, and equal
                 * timestamps compare as 0, which is why they share one bucket.
                 */
                override fun compare(p0: Any?, p1: Any?): Int {
                    return compare((p0 as Number).toLong(), (p1 as Number).toLong())
                }

                fun compare(p0: Long, p1: Long): Int {
                    val result = p1 - p0
                    return if (result > 0) {
                        1
                    } else if (result == 0L) {
                        0
                    } else {
                        -1
                    }
                }
            }

        }
    }
}
