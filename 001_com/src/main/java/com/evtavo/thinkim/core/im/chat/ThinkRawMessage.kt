package com.evtavo.thinkim.core.im.chat

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.MessageResponse
import com.evtavo.thinkim.core.im.db.FailMessageHistory
import com.evtavo.thinkim.core.im.db.MessageHistory
import com.evtavo.thinkim.core.im.db.RecallMessage
import com.evtavo.thinkim.core.im.db.ServiceMessage
import com.evtavo.thinkim.core.im.helper.IMHelper
import java.io.File
import java.util.concurrent.atomic.AtomicLong

/**
 * One frame of the IM WebSocket and one chat message. On the wire a frame is a JSON object whose
 * [key] field names its kind ("message_type" when received, "type" when sent), with the fields of
 * [body]; a received frame carries them under "data" and the sender's local id under "key".
 */
class ThinkRawMessage(var key: String, var type: String = "") {
    var body: MutableMap<String, Any?> = HashMap()
    var customBody: Map<String, Any> = HashMap()
    /** The server's log id (0 until the server confirmed the message). */
    var id: Long = 0
    var localId: Long = nextLocalId()
    var dialogId: Int = 0
    var conversationId: String = ""
    var toId: String = ""
    var fromId: String = ""
    var content: String = ""
    var timestamp: Long = System.currentTimeMillis() + ThinkClient.offsetTime
    var timeLine: String = ""
    var messageType: MessageType = TXT
    var status: MessageStatus = UNKNOWN
    var isRead: Boolean = false
    var isSender: Boolean = false
    var isSendTimeoutFlag: Boolean = false
    var fileBody: FileBody? = null

    var messageStatus: MessageStatus
        get() = status
        set(value) {
            status = value
        }

    /** Reads a received frame: its kind, its data and the local id it answers. */
    fun fromMessage(text: String) {
        val response = numberGson.fromJson(text, MessageResponse::class.java) ?: return
        type = response.message_type
        body = HashMap(response.data ?: HashMap<String, Any>())
        if (response.key != 0L) localId = response.key
        timestamp = System.currentTimeMillis() + ThinkClient.offsetTime
    }

    /** The frame to send: kind, local id and the body's fields. */
    fun toMessage(): String {
        val map = LinkedHashMap<String, Any?>()
        map[key] = type
        map["key"] = localId
        map.putAll(body)
        return Gson().toJson(map)
    }

    /** Custom (structured) content makes a CUSTOM message; otherwise the content's markup decides. */
    fun makeMessageType(): MessageType {
        if (customBody.isNotEmpty()) return CUSTOM
        return FileBody.getMessageType(content)
    }

    override fun toString(): String = "ThinkRawMessage($type $messageType $localId/$id $fromId->$toId: $content)"

    companion object {
        private val localIds = AtomicLong(System.currentTimeMillis())

        /** Whole numbers of a frame stay whole (a log id 42 reads as 42, not 42.0). */
        private val numberGson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

        private fun nextLocalId(): Long = localIds.incrementAndGet()

        private val MESSAGE_TYPES = listOf(
            TXT, IMG, FILE, VOICE, VIDEO, CMD, CUSTOM, RECALL, VOICE_CALL, VIDEO_CALL, SERVICE
        )

        @JvmStatic
        fun createMessageType(value: Int): MessageType = MESSAGE_TYPES.firstOrNull { it.value == value } ?: TXT

        private val STATUSES = listOf(SUCCESS, PROGRESS, UNKNOWN, FAIL, FAIL_TIMEOUT)

        @JvmStatic
        fun createMessageStatus(value: Int): MessageStatus = STATUSES.firstOrNull { it.value == value } ?: UNKNOWN

        /** The line a conversation list shows for a message: media kinds by their label. */
        @JvmStatic
        fun getMessageContent(content: String, type: MessageType): String {
            return when (type) {
                IMG -> ThinkOptions.StringConfig.imageChatType
                VIDEO -> ThinkOptions.StringConfig.videoChatType
                VIDEO_CALL -> ThinkOptions.StringConfig.videoCallChatType
                VOICE -> ThinkOptions.StringConfig.voiceChatType
                VOICE_CALL -> ThinkOptions.StringConfig.voiceCallChatType
                FILE -> ThinkOptions.StringConfig.fileChatType
                CUSTOM, CMD -> if (content.isEmpty()) ThinkOptions.StringConfig.customChatType else content
                RECALL -> ThinkOptions.StringConfig.recallChatType
                else -> content
            }
        }

        /** The structured part of a message: its "data" field, an object or JSON text. */
        @JvmStatic
        fun createCustomBody(body: Map<String, Any?>?): Map<String, Any> {
            val data = body?.get("data") ?: return HashMap()
            return try {
                val json = if (data is String) data else Gson().toJson(data)
                if (!JsonParser.parseString(json).isJsonObject) return HashMap()
                Gson().fromJson(json, object : TypeToken<HashMap<String, Any>>() {}.type)
            } catch (e: Exception) {
                HashMap()
            }
        }

        /** A custom message to [to], not sent yet. */
        @JvmStatic
        fun createCustomMessage(to: String, content: String, body: Map<String, Any>, type: MessageType): ThinkRawMessage {
            val message = ThinkRawMessage("type", "im-private-message")
            message.toId = to
            message.fromId = ThinkClient.instance.currentUser
            message.conversationId = IMHelper.getConversationId(to)
            message.content = content
            message.customBody = body
            message.messageType = type
            message.isSender = true
            message.status = SUCCESS
            message.body = hashMapOf("to_id" to to, "content" to content, "data" to body)
            return message
        }

        @JvmStatic
        fun makeMessageFromDB(history: MessageHistory): ThinkRawMessage? {
            val message = ThinkRawMessage("message_type", "chatMessage")
            message.conversationId = history.conversationId ?: return null
            message.id = history.logId
            message.dialogId = history.dialog_id
            message.isSender = history.isSender
            message.content = history.content ?: ""
            message.timestamp = history.timestamp
            message.isRead = history.isRead
            message.body = readBody(history.body)
            message.customBody = createCustomBody(message.body)
            message.localId = history.localId
            message.status = createMessageStatus(history.status)
            message.messageType = createMessageType(history.type)
            message.fromId = message.body["from_id"]?.toString() ?: message.body["id"]?.toString() ?: ""
            message.toId = message.body["to_id"]?.toString() ?: ""
            if (!history.localFilePath.isNullOrEmpty()) {
                message.fileBody = FileBody(File(history.localFilePath!!), history.localId, message.content, message.conversationId)
            } else if (message.messageType in listOf(IMG, FILE, VOICE, VIDEO)) {
                message.fileBody = FileBody(history.localId, message.conversationId, message.content)
            }
            return message
        }

        @JvmStatic
        fun makeFailMessageFromDB(history: FailMessageHistory): ThinkRawMessage? {
            val message = ThinkRawMessage("type", "im-private-message")
            message.conversationId = history.conversationId ?: return null
            message.id = history.logId
            message.content = history.content ?: ""
            message.timestamp = history.timestamp
            message.body = readBody(history.body)
            message.localId = history.localId
            message.messageType = createMessageType(history.type)
            message.status = FAIL
            message.isSender = true
            message.isRead = true
            message.toId = message.body["to_id"]?.toString() ?: ""
            if (message.messageType in listOf(IMG, FILE, VOICE, VIDEO)) {
                message.fileBody = FileBody(File(history.content ?: ""), history.localId, message.content, message.conversationId)
                    .apply { duration = history.duration }
            }
            return message
        }

        @JvmStatic
        fun makeRecallMessageFromDB(recall: RecallMessage): ThinkRawMessage? {
            val message = ThinkRawMessage("message_type", "revocation")
            message.conversationId = recall.conversationId ?: return null
            message.id = recall.logId
            message.content = recall.content ?: ""
            message.timestamp = recall.timestamp
            message.localId = recall.localId
            message.messageType = RECALL
            message.isRead = true
            return message
        }

        @JvmStatic
        fun makeServiceMessageFromDB(service: ServiceMessage): ThinkRawMessage? {
            val message = ThinkRawMessage("message_type", "joinUp")
            message.conversationId = service.conversationId
            message.content = service.content
            message.timestamp = service.timestamp
            message.localId = service.localId
            message.messageType = SERVICE
            message.status = SUCCESS
            message.isRead = true
            return message
        }

        /** A row of the customer-service history from the server. */
        @JvmStatic
        fun makeServiceMessage(row: Map<String, *>): ThinkRawMessage? {
            val message = ThinkRawMessage("message_type", "chatMessage")
            message.id = row["id"]?.toString()?.toDouble()?.toLong() ?: return null
            message.localId = message.id
            message.conversationId = "10086"
            message.fromId = row["from_id"]?.toString() ?: ""
            message.toId = row["to_id"]?.toString() ?: ""
            message.content = row["content"]?.toString() ?: ""
            message.dialogId = row["dialog_id"]?.toString()?.toDouble()?.toInt() ?: 0
            message.isSender = message.fromId == ThinkClient.instance.currentUser
            message.timestamp = timeOf(row["time_line"])
            message.isRead = true
            @Suppress("UNCHECKED_CAST")
            message.body = HashMap(row as Map<String, Any?>)
            return message
        }

        /** A row of a private chat's history from the server. */
        @JvmStatic
        fun makePrivateMessage(row: Map<String, *>): ThinkRawMessage? {
            val message = ThinkRawMessage("message_type", "chatMessagePrivate")
            message.id = row["id"]?.toString()?.toDouble()?.toLong() ?: return null
            message.localId = message.id
            message.fromId = row["from_id"]?.toString() ?: ""
            message.content = row["content"]?.toString() ?: ""
            message.isSender = message.fromId.endsWith(ThinkClient.instance.currentUser)
            message.conversationId = IMHelper.getConversationId(
                if (message.isSender) row["to_id"]?.toString() ?: "" else message.fromId
            )
            message.timestamp = timeOf(row["time_line"])
            message.isRead = true
            @Suppress("UNCHECKED_CAST")
            message.body = HashMap(row as Map<String, Any?>)
            message.customBody = createCustomBody(message.body)
            return message
        }

        /** Server times are seconds; anything not a number counts as now. */
        private fun timeOf(value: Any?): Long {
            val seconds = value?.toString()?.toDoubleOrNull() ?: return System.currentTimeMillis()
            return seconds.toLong() * 1000
        }

        private fun readBody(bytes: ByteArray?): MutableMap<String, Any?> {
            if (bytes == null) return HashMap()
            return try {
                numberGson.fromJson<HashMap<String, Any?>>(String(bytes), object : TypeToken<HashMap<String, Any?>>() {}.type)
                    ?: HashMap()
            } catch (e: Exception) {
                HashMap()
            }
        }
    }
}
