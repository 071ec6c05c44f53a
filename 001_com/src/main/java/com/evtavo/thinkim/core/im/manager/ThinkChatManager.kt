package com.evtavo.thinkim.core.im.manager

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.base.AppHelper
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.bean.UpdateUserBean
import com.evtavo.thinkim.core.im.chat.CMD
import com.evtavo.thinkim.core.im.chat.CUSTOM
import com.evtavo.thinkim.core.im.chat.FAIL
import com.evtavo.thinkim.core.im.chat.FILE
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.chat.IMG
import com.evtavo.thinkim.core.im.chat.MessageStatus
import com.evtavo.thinkim.core.im.chat.MessageType
import com.evtavo.thinkim.core.im.chat.PROGRESS
import com.evtavo.thinkim.core.im.chat.SUCCESS
import com.evtavo.thinkim.core.im.chat.TXT
import com.evtavo.thinkim.core.im.chat.ThinkConversation
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.chat.VIDEO
import com.evtavo.thinkim.core.im.chat.VIDEO_CALL
import com.evtavo.thinkim.core.im.chat.VOICE
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.helper.DBHelper
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.evtavo.thinkim.core.im.notify.ThinkNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Response
import okhttp3.WebSocket
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Chat side of the IM client: builds and sends the frames, keeps the conversations and their
 * message caches, and turns the server's frames into stored messages for the listeners.
 */
class ThinkChatManager(val client: ThinkClient) : ThinkMessageListener, CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    internal val caches = HashMap<String, ThinkConversation.Companion.MessageCache>()
    internal val searchCaches = HashMap<String, ThinkConversation.Companion.SearchMessageCache>()

    var loginCallBack: LoginCallback? = null
    private val notifier by lazy { ThinkNotifier(AppHelper.instance) }
    var recallListener: ThinkRecallListener? = null

    // ---- connection events (from IMService) ----

    /** The socket is open: introduce the user; the server answers "init_success". */
    override fun onConnected(webSocket: WebSocket, response: Response) {
        val user = client.currentIMUser ?: return
        val init = ThinkRawMessage("type", "init")
        init.body = hashMapOf(
            "uid" to user.uid, "name" to (user.name ?: ""), "avatar" to (user.avatar ?: ""),
            "init_key" to initKey()
        )
        webSocket.send(init.toMessage())
    }

    private fun initKey(): String = try {
        com.evtavo.thinkim.core.im.utils.MMKVUtils.getInitKey()
    } catch (e: Throwable) {
        System.currentTimeMillis().toString()
    }

    override fun onMessageReceived(message: ThinkRawMessage) {
        val raw = IMHelper.getThinkMessage(message.type, message) ?: return
        if (raw.messageType == CMD) {
            onCmdReceived(raw)
            return
        }
        raw.isSender = false
        raw.status = SUCCESS
        val conversation = getConversation(raw.conversationId)
        conversation?.cache?.addMessage(raw)
        IMHelper.saveMessageHistoryToLocal(raw.conversationId, raw)
        ThinkListenerManager.instance.handleReceiver(raw)
        if (client.options.getSelfNotify() || raw.fromId != client.currentUser) {
            try {
                notifier.notify(raw)
            } catch (e: Throwable) {
                XLog.e("notify $e")
            }
        }
    }

    override fun onCmdReceived(message: ThinkRawMessage) {
        ThinkListenerManager.instance.handleCmd(message)
    }

    override fun onTryLoginSuccess() {
        ThinkListenerManager.instance.messageListeners().forEach { it.onTryLoginSuccess() }
        // Messages that could not go out while offline are sent again.
        IMHelper.getAllFailHistories().forEach { reSendMessage(it) }
    }

    override fun onClosing(code: Int, reason: String) {
        ThinkListenerManager.instance.messageListeners().forEach { it.onClosing(code, reason) }
    }

    override fun onDisconnected(code: Int, reason: String) {
        ThinkListenerManager.instance.messageListeners().forEach { it.onDisconnected(code, reason) }
    }

    override fun onError(t: Throwable, response: Response?) {
        ThinkListenerManager.instance.messageListeners().forEach { it.onError(t, response) }
    }

    override fun onConversationUpdate() {
        ThinkListenerManager.instance.messageListeners().forEach { it.onConversationUpdate() }
    }

    /** The same user signed in elsewhere: this client is signed out. */
    override fun onLoginConflict() {
        client.isLogin = false
        ThinkListenerManager.instance.messageListeners().forEach { it.onLoginConflict() }
    }

    fun checkConnect() {
        if (!client.isLogin) client.reconnect()
    }

    /** Asks the server for the conversations with unread messages ("noReadFriendList"). */
    fun getUnreadConversationsFromServer() {
        sendWebSocketMessage(frame("noReadFriendList", hashMapOf("uid" to client.currentUser)))
    }

    /** Local clock against the server's: the offset applied to local timestamps. */
    fun correctLocalTime(serverTimeMillis: Long = System.currentTimeMillis()) {
        ThinkClient.offsetTime = serverTimeMillis - System.currentTimeMillis()
    }

    // ---- conversations ----

    fun getConversation(conversationId: String): ThinkConversation? {
        val conversation = DBHelper.getConversation(conversationId) ?: return null
        return ThinkConversation(conversation)
    }

    /** The conversation with [toId] (an id without prefix gets [prefix]); made when there is none. */
    fun getConversationByToId(toId: String, prefix: IMUserPrefix = IMUserPrefix.NORMAL): ThinkConversation {
        val fullId = if (toId == "10086" || toId.startsWith(prefix.prefix)) toId else prefix.prefix + toId
        val conversationId = IMHelper.getConversationId(fullId)
        DBHelper.getConversation(conversationId)?.let { return ThinkConversation(it) }
        val user = ThinkUserManager.getUser(fullId)
        val name = user?.name ?: fullId
        val avatar = user?.avatar ?: ""
        val conversation = DBHelper.tryGetConversation(fullId, name, avatar, "", "", 0)
            ?: Conversation(client.currentUser, fullId, null, 0, conversationId, avatar, name, 0, "", messageType = TXT.value)
        return ThinkConversation(conversation)
    }

    fun addConversation(conversation: Conversation) {
        DBHelper.addConversation(conversation)
        onConversationUpdate()
    }

    fun makeAllMessageRead(conversationId: String, unreadCount: Int) {
        DBHelper.updateConversationUnreadCount(conversationId, unreadCount)
        DBHelper.updateMessageRead(conversationId)
        caches[conversationId]?.updateCacheRead()
    }

    // ---- sending ----

    private fun frame(type: String, body: Map<String, Any?>): ThinkRawMessage {
        val message = ThinkRawMessage("type", type)
        message.body = HashMap(body)
        return message
    }

    /** Sends a frame as it is; false when there is no connection. */
    fun sendWebSocketMessage(message: ThinkRawMessage): Boolean = client.send(message.toMessage())

    fun sendWebSocketMessage(text: String): Boolean = client.send(text)

    fun sendPing() {
        sendWebSocketMessage(frame("ping", hashMapOf("uid" to client.currentUser)))
    }

    /** Tells [toId] that this user read the conversation. */
    fun sendMessageRead(toId: String) {
        val type = if (toId == "10086") "userReadMessage" else "readMessagePrivate"
        sendWebSocketMessage(frame(type, hashMapOf("uid" to client.currentUser, "to_id" to toId)))
    }

    fun sendUpdateUserMessage(user: UpdateUserBean) {
        sendWebSocketMessage(frame("userInfoUpdate", hashMapOf(
            "uid" to (user.uid ?: client.currentUser), "name" to user.name, "avatar" to user.avatar,
            "phone" to user.phone, "email" to user.email, "remark" to user.remark)))
    }

    /** A command to [toId]: not stored, not shown; the other side gets it as a custom message. */
    fun sendCmdMessage(body: Map<String, Any?>, toId: String): ThinkRawMessage {
        val message = newMessage(toId, "", CMD)
        message.type = "customMessage"
        message.body["data"] = body
        send(message)
        return message
    }

    @JvmOverloads
    fun sendTextMessage(content: String, toId: String, isAuto: Boolean = false): ThinkRawMessage {
        val message = newMessage(toId, content, TXT)
        if (isAuto) message.body["is_auto"] = 1
        send(message)
        return message
    }

    fun sendCustomMessage(body: Map<String, Any>, content: String, toId: String): ThinkRawMessage {
        val message = newMessage(toId, content, CUSTOM)
        message.customBody = body
        message.body["data"] = body
        send(message)
        return message
    }

    fun sendVideoCallMessage(body: Map<String, Any>, uniUrl: String, toId: String): ThinkRawMessage {
        val message = newMessage(toId, uniUrl, VIDEO_CALL)
        message.customBody = body
        message.body["data"] = body
        send(message)
        return message
    }

    fun sendImageMessage(file: File, toId: String): ThinkRawMessage = sendFile(file, toId, IMG, 0)

    fun sendFileMessage(file: File, toId: String): ThinkRawMessage = sendFile(file, toId, FILE, 0)

    fun sendVoiceMessage(file: File, toId: String, duration: Int): ThinkRawMessage = sendFile(file, toId, VOICE, duration)

    fun sendVideoMessage(file: File, toId: String): ThinkRawMessage = sendFile(file, toId, VIDEO, 0)

    /** A media message: the file is uploaded first, then its address goes out as the content. */
    private fun sendFile(file: File, toId: String, type: MessageType, duration: Int): ThinkRawMessage {
        val message = newMessage(toId, file.absolutePath, type)
        message.fileBody = FileBody(file, message.localId, file.absolutePath, message.conversationId).apply {
            this.duration = duration
        }
        message.status = PROGRESS
        val conversation = conversationOf(message) ?: return message.also { sendMessageFail(it, FAIL) }
        ThinkListenerManager.instance.addSendCallback(message.localId, MessageSendCallback(message, conversation, this))
        message.fileBody?.startUpload(downloadSuccessCallback(message, this), downloadFailCallback(message, this))
        return message
    }

    /** Sends a failed message again, under its local id. */
    fun reSendMessage(message: ThinkRawMessage) {
        message.isSendTimeoutFlag = false
        val fileBody = message.fileBody
        if (fileBody?.file != null && message.messageType in listOf(IMG, FILE, VOICE, VIDEO) &&
            fileBody.getServerUrl(message.content).isEmpty()
        ) {
            val conversation = conversationOf(message) ?: return
            ThinkListenerManager.instance.addSendCallback(message.localId, MessageSendCallback(message, conversation, this))
            fileBody.startUpload(downloadSuccessCallback(message, this), downloadFailCallback(message, this))
        } else {
            if (message.body["to_id"] == null) message.body["to_id"] = message.toId
            message.body["content"] = message.content
            send(message)
        }
    }

    /** Sends a message whose content is final (after an upload). */
    fun sendRawMessage(message: ThinkRawMessage) {
        message.body["content"] = message.content
        if (!sendWebSocketMessage(message)) {
            ThinkListenerManager.instance.handleSendFail(message.localId)
        }
    }

    /** The message could not be sent: kept as failed, to be sent again. */
    fun sendMessageFail(message: ThinkRawMessage, status: MessageStatus) {
        message.status = status
        if (message.messageType != CMD) {
            getConversation(message.conversationId)?.cache?.updateMessage(message)
            IMHelper.saveFailMessageHistoryToLocal(message)
        }
        ThinkListenerManager.instance.handleLastMessageStatus(status, message.conversationId)
    }

    private fun newMessage(toId: String, content: String, type: MessageType): ThinkRawMessage {
        val message = ThinkRawMessage("type", if (toId == "10086") "im-service-message" else "im-private-message")
        message.toId = toId
        message.fromId = client.currentUser
        message.conversationId = IMHelper.getConversationId(toId)
        message.content = content
        message.messageType = type
        message.isSender = true
        message.isRead = true
        message.status = PROGRESS
        message.body = hashMapOf("uid" to client.currentUser, "to_id" to toId, "content" to content)
        return message
    }

    private fun conversationOf(message: ThinkRawMessage): ThinkConversation? {
        if (message.toId == "10086") return getConversation("10086")
        return getConversationByToId(message.toId)
    }

    private fun send(message: ThinkRawMessage) {
        if (message.messageType == CMD) {
            if (!sendWebSocketMessage(message)) XLog.e("cmd not sent: no connection")
            return
        }
        val conversation = conversationOf(message)
        if (conversation == null) {
            sendMessageFail(message, FAIL)
            return
        }
        ThinkListenerManager.instance.addSendCallback(message.localId, MessageSendCallback(message, conversation, this))
        ThinkListenerManager.instance.handleProgress(message.localId)
        if (!sendWebSocketMessage(message)) {
            ThinkListenerManager.instance.handleSendFail(message.localId)
        }
    }
}
