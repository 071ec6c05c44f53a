package com.evtavo.thinkim.core.im.helper

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.bean.ThinkIMService
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.bean.UnreadConversation
import com.evtavo.thinkim.core.im.chat.CMD
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.chat.RECALL
import com.evtavo.thinkim.core.im.chat.SERVICE
import com.evtavo.thinkim.core.im.chat.SUCCESS
import com.evtavo.thinkim.core.im.chat.TXT
import com.evtavo.thinkim.core.im.chat.ThinkOptions
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.db.FailMessageHistory
import com.evtavo.thinkim.core.im.db.MessageHistory
import com.evtavo.thinkim.core.im.db.RecallMessage
import com.evtavo.thinkim.core.im.db.ServiceMessage
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.net.HttpServiceManager
import com.evtavo.thinkim.core.im.utils.MMKVUtils
import com.evtavo.thinkim.core.im.utils.ext.dateFormat
import com.evtavo.thinkim.core.im.utils.ext.getTimezoneDifferenceInSecond
import java.util.TimeZone

object IMHelper {

    /**
     * Dispatches one socket event by its type. Only chatMessage, helloMessage, customMessage and
     * chatMessagePrivate return a message for the caller. Every other type does its own storage
     * and listener work and returns null. Unknown types fall through to null.
     */
    fun getThinkMessage(type: String, message: ThinkRawMessage): ThinkRawMessage? {
        when (type) {
            "init_success" -> {
                //初始化成功回调
                XLog.e("登录成功")
                // The logged-in flag is set before the unread fetch, the retry hook and the login
                // callback run.
                ThinkClient.instance.login = true
                ThinkClient.instance.chatManager.getUnreadConversationsFromServer()
                ThinkClient.instance.chatManager.onTryLoginSuccess()
                ThinkClient.instance.chatManager.loginCallBack?.onSuccess()
            }

            "chatMessage", "helloMessage" -> {
                //商户及平台普通消息聊天\其他客服聊天消息
                val logId = message.body["log_id"].toString()
                // Falls back to "user_id" when "id" is absent. If both are missing,
                // userId.toString() below yields "null".
                val userId = message.body["id"] ?: message.body["user_id"]
                val avatar = message.body["avatar"].toString()
                val content = message.body["content"].toString()
                // The server sends seconds; multiplying by 1000 gives milliseconds, so 12 becomes
                // 12000. A missing "time" becomes the string "null" and toLong throws.
                val timestamp = message.body["time"].toString().toLong() * 1000
                val name = message.body["name"] ?: message.body["to_name"] ?: ThinkOptions.StringConfig.serviceName
                //更新客服会话窗口

                DBHelper.getConversation("10086")?.let {
                    val service = MMKVUtils.getImService()
                    it.dialog_id = service?.dialog_id ?: 0
                    it.toName = ThinkOptions.StringConfig.serviceName
                    it.serviceId = userId.toString()
                    it.toAvatar = ThinkOptions.StringConfig.serviceLogo
                    // dateFormat is shared and its zone may have been changed elsewhere, so it is
                    // reset to Asia/Shanghai before every format. The timestamp is then shifted by
                    // the difference between Shanghai and the device zone.
                    dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    it.lastTime =
                        dateFormat.format(
                            timestamp + getTimezoneDifferenceInSecond(
                                "Asia/Shanghai", TimeZone.getDefault().id
                            )
                        )
                    // The unread count is read from the database and incremented before the row is
                    // written back. Reading after updateConversation would count this message
                    // twice.
                    it.unreadCount = DBHelper.getConversationUnreadCount("10086") + 1
                    it.lastMessage = content
                    it.messageType = FileBody.getMessageType(content).value
                    DBHelper.updateConversation(it)
                }

                //创建用户
                DBHelper.tryAddUser(
                    ThinkIMUser(
                        "10086",
                        ThinkOptions.StringConfig.serviceName,
                        ThinkOptions.StringConfig.serviceLogo!!
                    )
                )

                //更新具体消息内容
                val raw = ThinkRawMessage("message_type", "chatMessage")
                raw.toId = "10086"
                raw.fromId = userId.toString()
                raw.body = message.body
                // log_id must be numeric; a missing key gives "null" and toLong throws
                // NumberFormatException.
                raw.id = logId.toLong()
                raw.content = content
                raw.conversationId = "10086"
                raw.timestamp = timestamp
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                raw.timeLine =
                    dateFormat.format(
                        raw.timestamp + getTimezoneDifferenceInSecond(
                            "Asia/Shanghai", TimeZone.getDefault().id
                        )
                    )
                raw.messageType = raw.makeMessageType()

                return raw
            }

            "transitionJoin", "joinUp" -> {
                //客服分配及 加入客服群（客服）
                val dialog_id = message.body["dialog_id"].toString().toInt()
                val user_id = message.body["user_id"].toString()
                val user_name = message.body["user_name"].toString()

                //客服信息存储
                val service = ThinkIMService(
                    dialog_id, user_id, ThinkOptions.StringConfig.serviceName
                )
                // The service is saved to MMKV first, so the conversation fields below and later
                // events read the newly assigned agent.
                MMKVUtils.saveService(service)

                //编辑客服会话窗口

                var conversation = DBHelper.getConversation("10086")

                if (conversation == null) {
                    conversation = Conversation(
                        ThinkClient.instance.currentUser,
                        "10086",
                        service.user_id!!,
                        dialog_id,
                        "10086",
                        "",
                        service.user_name,
                        0,
                        "",
                        messageType = TXT.value
                    )
                    DBHelper.addConversation(conversation)
                } else {
                    // A reassigned agent starts the conversation with no unread messages.
                    conversation.unreadCount = 0
                    conversation.dialog_id = dialog_id
                    conversation.serviceId = service.user_id
                    conversation.toName = service.user_name
                    DBHelper.updateConversation(conversation)
                }

                //创建用户
                DBHelper.tryAddUser(
                    ThinkIMUser(
                        "10086",
                        ThinkOptions.StringConfig.serviceName,
                        ThinkOptions.StringConfig.serviceLogo
                    )
                )

                //更新具体消息内容
                val raw = ThinkRawMessage("message_type", "joinUp")
                raw.toId = "10086"
                raw.body = message.body
                raw.conversationId = "10086"
                raw.content = user_name + " " + ThinkOptions.StringConfig.serviceTip
                // The local clock is corrected by the server offset so this notice sorts among
                // server-stamped messages.
                raw.timestamp = System.currentTimeMillis() + ThinkClient.offsetTime
                raw.messageType = SERVICE

                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                raw.timeLine = dateFormat.format(
                    message.timestamp + getTimezoneDifferenceInSecond(
                        "Asia/Shanghai", TimeZone.getDefault().id
                    )
                )
                raw.status = SUCCESS

                // The join notice is cached, stored and delivered here rather than returned. All
                // three steps are skipped when chatManager holds no service conversation.
                ThinkClient.instance.chatManager.getConversation("10086")?.let {
                    it.cache.addMessage(raw)
                    saveServiceMessageToLocal(raw)
                    ThinkListenerManager.instance.handleReceiver(raw)
                }
                // Returns null so the caller does not deliver the join notice a second time.
                return null
            }

            "forcedOffline" -> {
                XLog.e("登录冲突")

                ThinkClient.instance.chatManager.onLoginConflict()
            }

            "forcedOfflineX10" -> {
                XLog.e("登录冲突")

                ThinkClient.instance.chatManager.onLoginConflict()
            }

            "to_success" -> {
                //发送成功收到的回调
                val logId = (message.body["log_id"])?.toString()?.toLong() ?: 0
                ThinkListenerManager.instance.handleSendSuccess(message.localId, logId)
            }

            "revocationSuccess" -> {
                //撤回成功回调(发送者)（客服）
                val logId = message.body["log_id"].toString().toLong()
                // The incoming message object is rewritten in place into a recall notice rather
                // than copied.
                message.id = logId
                message.conversationId = "10086"
                message.content = ThinkOptions.StringConfig.senderRecallTip
                message.timestamp = System.currentTimeMillis() + ThinkClient.offsetTime
                message.messageType = RECALL
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeLine = dateFormat.format(
                    message.timestamp + getTimezoneDifferenceInSecond(
                        "Asia/Shanghai", TimeZone.getDefault().id
                    )
                )
                message.status = SUCCESS

                //更新其他格式内容
                val conversation = ThinkClient.instance.chatManager.getConversation("10086")
                // Caching, storing the recall row and notifying listeners only happen when the
                // service conversation is loaded in chatManager.
                if (conversation != null) {
                    conversation.cache.addMessage(message)
                    saveRecallMessageToLocal(message)
                    ThinkClient.instance.chatManager.recallListener?.recallSuccess(logId)
                    ThinkListenerManager.instance.handleRecallSuccess(logId)
                }
            }

            "end" -> {
                //结束会话
                //清除客服会话信息
                val conversation = DBHelper.getConversation("10086")
                if (conversation != null) {
                    conversation.unreadCount = 0
                    // The service conversation is reset to the same "no agent" values
                    // createService uses: dialog 0 and serviceId "0".
                    conversation.dialog_id = 0
                    conversation.serviceId = "0"
                    conversation.toName = ThinkOptions.StringConfig.serviceName
                    conversation.lastMessage = ThinkOptions.StringConfig.serviceClose
                    DBHelper.updateConversation(conversation)
                }

                // The stored service is cleared even when no local conversation row exists.
                MMKVUtils.clearService()
            }

            "error" -> {
                // Gson reads the code as a JSON number, so an integral decimal such as 401.0 (how
                // a parsed map may hold numbers) still yields 401, where String.toInt would throw.
                // Only 401 is forwarded, to both the login callback and the listeners; other codes
                // are dropped.
                val errorCode = Gson().fromJson(message.body["code"].toString(), Int::class.java)
                if (errorCode == 401) {
                    val errorMessage = message.body["message"].toString()
                    ThinkClient.instance.chatManager.loginCallBack?.onFail(errorMessage, 401)
                    ThinkListenerManager.instance.handleLoginFail(errorMessage, 401)
                }
            }

            "customMessage" -> {
                //自定义消息
                val raw = ThinkRawMessage("message_type", "customMessage")

                val toId = (message.body["to_id"]).toString()
                val fromId = (message.body["from_id"]).toString()

                // Incoming custom messages belong to the sender's conversation.
                val conversationId = getConversationId(fromId)

                //更新会话记录
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                // Touches the conversation with the current time and the existing unread count.
                // Custom messages do not add to the unread badge.
                DBHelper.tryGetConversation(
                    fromId,
                    fromId,
                    "",
                    "",
                    dateFormat.format(
                        System.currentTimeMillis() + getTimezoneDifferenceInSecond(
                            "Asia/Shanghai", TimeZone.getDefault().id
                        )
                    ),
                    DBHelper.getConversationUnreadCount(conversationId)
                )

                raw.body = message.body
                raw.toId = toId
                raw.fromId = fromId
                raw.messageType = CMD

                return raw
            }

            "revocationPrivateSuccess" -> {
                //普通消息撤回成功回调（发送者）
                val logId = message.body["log_id"].toString().toLong()
                val toId = (message.body["to_id"]).toString()
                val conversationId = getConversationId(toId)
                message.conversationId = conversationId
                message.content = ThinkOptions.StringConfig.senderRecallTip
                message.timestamp = System.currentTimeMillis() + ThinkClient.offsetTime
                message.messageType = RECALL
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeLine = dateFormat.format(
                    message.timestamp + getTimezoneDifferenceInSecond(
                        "Asia/Shanghai", TimeZone.getDefault().id
                    )
                )
                message.status = SUCCESS

                //更新其他格式内容
                val conversation = ThinkClient.instance.chatManager.getConversation(conversationId)
                if (conversation != null) {
                    conversation.cache.addMessage(message)
                    saveRecallMessageToLocal(message)
                    ThinkClient.instance.chatManager.recallListener?.recallSuccess(logId)
                    ThinkListenerManager.instance.handleRecallSuccess(logId)
                }
            }

            "revocationPrivate" -> {
                //普通消息撤回成功通知（接收者）
                val logId = message.body["log_id"].toString().toLong()
                val fromId = (message.body["from_id"]).toString()
                val conversationId = getConversationId(fromId)
                message.conversationId = conversationId
                message.content = ThinkOptions.StringConfig.receiverRecallTip
                message.timestamp = System.currentTimeMillis() + ThinkClient.offsetTime
                message.messageType = RECALL
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeLine =
                    dateFormat.format(
                        message.timestamp + getTimezoneDifferenceInSecond(
                            "Asia/Shanghai", TimeZone.getDefault().id
                        )
                    )
                message.status = SUCCESS

                //更新其他格式内容
                val conversation = ThinkClient.instance.chatManager.getConversation(conversationId)
                if (conversation != null) {
                    // The sender's copy is kept and only marked as recalled, in cache and in the
                    // history table. Service recalls remove the record instead.
                    conversation.cache.getMessageByLogId(logId)?.messageType = RECALL
                }

                val record = DBHelper.getHistory(logId)
                if (record != null) {
                    XLog.e("recall message id $conversationId - ${record.localId}")
                    record.type = RECALL.value
                    // Writes the modified record back through addHistory, updating the existing
                    // row.
                    DBHelper.addHistory(record)
                }

                ThinkListenerManager.instance.handleRecallReceived(logId, conversationId)
            }

            "revocation" -> {
                //撤回成功回调(接收者)（客服）

                val logId = message.body["log_id"].toString().toLong()
                val conversation = ThinkClient.instance.chatManager.getConversation("10086")

                // The service recall carries the server log id so the notice can be matched to the
                // recalled message.
                message.id = logId
                message.conversationId = "10086"
                message.content = ThinkOptions.StringConfig.receiverRecallTip
                message.timestamp = System.currentTimeMillis() + ThinkClient.offsetTime
                message.messageType = RECALL
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                message.timeLine =
                    dateFormat.format(
                        message.timestamp + getTimezoneDifferenceInSecond(
                            "Asia/Shanghai", TimeZone.getDefault().id
                        )
                    )
                message.status = SUCCESS

                //处理撤回后内容
                if (conversation != null) {
                    conversation.cache.addMessage(message)

                    saveRecallMessageToLocal(message)

                    ThinkListenerManager.instance.handleRecallSuccess(logId)
                }

                val record = DBHelper.getHistory(logId)
                if (record != null) {
                    XLog.e("recall message id ${"10086"} - ${record.localId}")
                    // For service recalls the original message is removed from both the cache and
                    // the history table, keyed by its local id.
                    conversation?.cache?.removeById(record.localId)
                    DBHelper.removeHistoryById(record.localId)
                }

                // Receivers are notified even when neither the conversation nor the history record
                // exists locally.
                ThinkListenerManager.instance.handleRecallReceived(logId, "10086")
            }

            "readMessagePrivate" -> {
                //用户阅读消息通知
                val toId = (message.body["uid"]).toString()
                val conversationId = getConversationId(toId)

                ThinkListenerManager.instance.handleStatus(conversationId)
            }

            "serviceReadMessage" -> {
                //客服已读消息通知（接收/发送者）（客服）

                ThinkListenerManager.instance.handleStatus("10086")
            }

            "chatMessagePrivate" -> {
                //商户及平台普通消息聊天\其他客服聊天消息
                val logId = message.body["log_id"].toString()
                val userId = (message.body["id"]).toString()
                val content = message.body["content"].toString()
                val timestamp = message.body["time"].toString().toLong() * 1000

                var conversationId = ""

                for (type in IMUserPrefix.values()) {
                    conversationId = userId.replace(type.prefix, "")
                }

                //用户数据
                val user = DBHelper.getUser(conversationId)

                message.body["data"]

                if (user == null) {
                    DBHelper.addUser(ThinkIMUser(conversationId, "", ""))
                }

                //更新会话信息
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                DBHelper.tryGetConversation(
                    userId, user?.name ?: userId,
                    user?.avatar ?: "",
                    content,
                    dateFormat.format(
                        timestamp + getTimezoneDifferenceInSecond(
                            "Asia/Shanghai", TimeZone.getDefault().id
                        )
                    ),
                    DBHelper.getConversationUnreadCount(getConversationId(userId)) + 1
                )

                //更新具体消息内容
                val raw = ThinkRawMessage("message_type", "chatMessage")
                raw.customBody = ThinkRawMessage.createCustomBody(message.body)
                raw.toId = ThinkClient.instance.currentUser
                raw.fromId = userId
                raw.body = message.body
                raw.id = logId.toLong()
                raw.content = message.body["content"].toString()
                // The conversation id comes from the raw "id", normalised the same way as outgoing
                // ids.
                raw.conversationId = getConversationId(message.body["id"].toString())
                raw.timestamp = timestamp
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                raw.timeLine =
                    dateFormat.format(
                        raw.timestamp + getTimezoneDifferenceInSecond(
                            "Asia/Shanghai", TimeZone.getDefault().id
                        )
                    )
                raw.messageType = raw.makeMessageType()

                return raw
            }

            "noReadFriendList" -> {
                //未读会话通知
                val conversations =
                    Gson().fromJson(
                        Gson().toJson(message.body),
                        UnreadConversation::class.java
                    )

                if (conversations != null) {
                    val records = conversations.list
                    if (records != null) {
                        for (record in records) {
                            val toId = record.from_id
                            val toName = record.nick_name
                            val imageURL = record.avarar
                            val lastMessage = record.content
                            val timestamp =
                                (record.time_line).toString().toLong() * 1000
                            dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                            val timeLine =
                                dateFormat.format(
                                    timestamp
                                                + getTimezoneDifferenceInSecond(
                                        "Asia/Shanghai", TimeZone.getDefault().id
                                    )
                                )
                            val unreadCount = record.count

                            DBHelper.tryGetConversation(
                                toId!!,
                                toName ?: "", imageURL ?: "", lastMessage, timeLine,
                                unreadCount
                            )
                        }
                    }
                }

                // Listeners are told once, after every record has been written.
                ThinkClient.instance.chatManager.onConversationUpdate()

                // A missing or decimal kf_no_read_count throws. The service count is only applied
                // when positive and when the service conversation already exists.
                val kfUnread = message.body["kf_no_read_count"].toString().toInt()
                if (kfUnread > 0 && DBHelper.getConversation("10086") != null) {
                    DBHelper.updateConversationUnreadCount("10086", kfUnread)
                }
            }
        }

        return null
    }

    fun getConversationId(toId: String): String {
        // The service id "10086" is its own conversation id. Any other id has its NORMAL and
        // MERCHANT prefixes stripped, then is re-prefixed with NORMAL under the current user. So
        // "<MERCHANT>42" and "<NORMAL>42" for user u1 both give "u1_<NORMAL>42", one shared
        // conversation.
        return if (toId == "10086") toId else "${ThinkClient.instance.currentUser}_${IMUserPrefix.NORMAL.prefix}${
            toId.replace(
                IMUserPrefix.NORMAL.prefix, ""
            ).replace(IMUserPrefix.MERCHANT.prefix, "")
        }"
    }

    suspend fun getServiceChatHistories(conversationId: String, logId: Long): List<ThinkRawMessage> {
        val dataSet = mutableListOf<ThinkRawMessage>()

        val service = HttpServiceManager.getServer()
        val it = service.getServiceChatLog(ThinkClient.instance.currentUser, logId)

        (it.data as List<HashMap<String, *>>?)?.let {
            for (rawMessages in it) {
                val rawMessage =
                    ThinkRawMessage.makeServiceMessage(rawMessages) ?: continue
                rawMessage.status = SUCCESS
                rawMessage.messageType = rawMessage.makeMessageType()
                dataSet.add(rawMessage)
            }
        }

        return dataSet
    }

    suspend fun getPrivateChatHistories(toId: String, logId: Long): List<ThinkRawMessage> {

        val service = HttpServiceManager.getServer()
        val response = service.getPrivateChatLog(ThinkClient.instance.currentUser, toId, logId)

        val dataSet = mutableListOf<ThinkRawMessage>()

        (response.data as List<HashMap<String, *>>?)?.let {
            for (rawMessages in it) {
                val rawMessage =
                    ThinkRawMessage.makePrivateMessage(rawMessages) ?: continue
                // Server rows carry no peer id, so every message is stamped with the requested
                // toId.
                rawMessage.toId = toId
                rawMessage.status = SUCCESS
                rawMessage.messageType = rawMessage.makeMessageType()
                dataSet.add(rawMessage)
            }
        }

        return dataSet
    }

    fun getHistoriesFromLocal(conversationId: String, logId: Long): List<ThinkRawMessage> {
        // A logId of 0 means no anchor and uses the overload without a log id.
        val histories = if (logId == 0L) {
            DBHelper.getHistories(conversationId)
        } else {
            DBHelper.getHistories(conversationId, logId = logId)
        }
        return makeFromDB(histories)
    }

    fun getHistoriesNewestFromLocal(
        conversationId: String,
        logId: Long
    ): List<ThinkRawMessage> {

        return makeFromDB(DBHelper.getHistoriesNewest(conversationId, logId = logId))
    }

    fun getFailHistories(conversationId: String): List<ThinkRawMessage> {
        return makeFromFailDB(DBHelper.getFailHistories(conversationId))
    }

    fun getRecallMessages(conversationId: String): List<ThinkRawMessage> {
        return makeFromRecallDB(DBHelper.getRecallMessages(conversationId))
    }

    fun getServiceMessages(conversationId: String): List<ThinkRawMessage> {
        return makeFromServiceDB(DBHelper.getServiceMessages(conversationId))
    }

    fun getAllFailHistories(): List<ThinkRawMessage> {
        return makeFromFailDB(DBHelper.getAllFailHistories())
    }

    suspend fun getHistoriesFromServer(toId: String, logId: Long): List<ThinkRawMessage> {
        XLog.e("from server to id $toId")
        // Service history and private history come from different endpoints; only the service id
        // "10086" selects the service endpoint.
        return if (toId == "10086") getServiceChatHistories("10086", logId) else getPrivateChatHistories(
            toId,
            logId
        )
    }

    fun getLastMessage(conversationId: String): ThinkRawMessage? {
        val message = DBHelper.getLastMessage(conversationId) ?: return null
        return ThinkRawMessage.makeMessageFromDB(message)
    }

    fun saveHistoriesToLocal(
        messageList: List<ThinkRawMessage>,
        conversationId: String
    ): List<ThinkRawMessage> {

        saveToDB(messageList, conversationId)

        // Returns the same list so callers can chain after saving.
        return messageList
    }

    private fun saveToDB(messageList: List<ThinkRawMessage>, conversationId: String) {
        // An empty list writes nothing.
        if (messageList.isEmpty()) return

        for (message in messageList) {
            saveMessageHistoryToLocal(conversationId, message)
        }
    }

    fun saveMessageHistoryToLocal(conversationId: String, message: ThinkRawMessage) {
        // The body is stored as JSON bytes. If serialisation throws, a fallback payload is written
        // so the history row is still saved.
        val byteArray = try {
            Gson().toJson(message.body).toByteArray()
        } catch (error: Exception) {
            Gson().toJson("{}").toByteArray()
        }

        DBHelper.addHistory(
            MessageHistory(
                conversationId,
                message.id,
                message.dialogId,
                message.isSender,
                message.content,
                message.timestamp,
                message.isRead,
                byteArray,
                message.localId,
                message.status.value,
                message.messageType.value,
                message.fileBody?.localImagePath ?: ""
            )
        )
    }

    fun saveFailMessageHistoryToLocal(message: ThinkRawMessage) {
        val byteArray = try {
            Gson().toJson(message.body).toByteArray()
        } catch (error: Exception) {
            Gson().toJson("{}").toByteArray()
        }

        DBHelper.addFailHistory(
            FailMessageHistory(
                message.conversationId,
                message.id,
                message.fileBody?.file?.absolutePath ?: message.content,
                message.timestamp,
                byteArray,
                message.localId,
                message.messageType.value,
                message.fileBody?.localImagePath ?: "",
                message.fileBody?.duration ?: 0
            )
        )
    }

    fun saveRecallMessageToLocal(message: ThinkRawMessage) {
        DBHelper.addRecallMessage(
            RecallMessage(
                message.conversationId,
                message.id,
                message.content,
                message.timestamp,
                message.localId
            )
        )
    }

    fun saveServiceMessageToLocal(message: ThinkRawMessage) {
        DBHelper.addServiceMessage(
            ServiceMessage(
                message.conversationId,
                message.content,
                message.timestamp,
                message.localId
            )
        )
    }

    //私有方法
    //从数据库转model
    private fun makeFromDB(data: List<MessageHistory>?): List<ThinkRawMessage> {
        val dataSet = mutableListOf<ThinkRawMessage>()

        // A null list from the database gives an empty result. Rows the factory cannot rebuild are
        // skipped.
        if (data != null) {
            for (m in data) {
                val rawMessage =
                    ThinkRawMessage.makeMessageFromDB(m) ?: continue
                dataSet.add(rawMessage)
            }
        }

        return dataSet
    }

    private fun makeFromFailDB(data: List<FailMessageHistory>?): List<ThinkRawMessage> {
        val dataSet = mutableListOf<ThinkRawMessage>()

        if (data != null) {
            for (m in data) {
                val rawMessage =
                    ThinkRawMessage.makeFailMessageFromDB(m) ?: continue
                dataSet.add(rawMessage)
            }
        }

        return dataSet
    }

    private fun makeFromRecallDB(data: List<RecallMessage>?): List<ThinkRawMessage> {
        val dataSet = mutableListOf<ThinkRawMessage>()

        if (data != null) {
            for (m in data) {
                val rawMessage =
                    ThinkRawMessage.makeRecallMessageFromDB(m) ?: continue
                // Recall rows store no status, so every rebuilt recall is marked SUCCESS.
                rawMessage.status = SUCCESS
                dataSet.add(rawMessage)
            }
        }

        return dataSet
    }

    private fun makeFromServiceDB(data: List<ServiceMessage>?): List<ThinkRawMessage> {
        val dataSet = mutableListOf<ThinkRawMessage>()

        if (data != null) {
            for (m in data) {
                val rawMessage =
                    ThinkRawMessage.makeServiceMessageFromDB(m) ?: continue
                dataSet.add(rawMessage)
            }
        }

        return dataSet
    }

    fun createService(uid: String) {
        val conversation = ThinkClient.instance.chatManager.getConversation("10086")

        DBHelper.tryAddUser(
            ThinkIMUser(
                "10086",
                ThinkOptions.StringConfig.serviceName,
                ThinkOptions.StringConfig.serviceLogo
            )
        )

        // Adds an agent-less service conversation for uid: serviceId "0", dialog 0 and zero
        // unread.
        ThinkClient.instance.chatManager.addConversation(
            Conversation(
                uid,
                "10086",
                "0",
                0,
                "10086", ThinkOptions.StringConfig.serviceLogo, ThinkOptions.StringConfig.serviceName, 0, "", messageType = TXT.value
            )
        )
    }
}
