/*
 * Routes chat traffic between the remote-session screens and the IM client for peers addressed
 * with the merchant prefix. Incoming messages go to every registered listener, then the unread
 * count is pushed to the global view model and a new-message reminder may be shown. The send
 * helpers add the merchant prefix to the peer id and pass the payload to the client's chat
 * manager. Most of them then report the returned message to listeners through onMessageSend. Order
 * payloads are maps keyed by custom_type and custom_event and go through sendCustomMessage.
 * Command payloads for progress and price go through sendCmdMessage and notify no listener.
 */
package com.evnodex.module.remote.utils

import com.blankj.utilcode.util.JsonUtils
import com.hyphenate.chat.EMMessage
import com.evnodex.module.remote.bean.RemoteTaskProcess
import com.evnodex.module.remote.listener.RemoteMessageListener
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.chat.CUSTOM
import com.evtavo.thinkim.core.im.chat.IMG
import com.evtavo.thinkim.core.im.chat.RECALL
import com.evtavo.thinkim.core.im.chat.TXT
import com.evtavo.thinkim.core.im.chat.ThinkConversation
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.chat.VOICE
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.module.thinkorder.bean.OrderMessageType.LOCAL
import com.evtavo.thinkim.core.im.module.thinkorder.bean.OrderMessageType.SEND
import java.io.File

object RemoteMessageHelp {

    /**
     * Shared by all dispatch methods and created on first use. Registering the same listener twice
     * makes it fire twice, and one removal drops only one of those entries.
     */
    private val remoteMessageListeners by lazy { arrayListOf<RemoteMessageListener>() }

    fun addRemoteMessageListener(listener: RemoteMessageListener) {
        remoteMessageListeners.add(listener)
    }

    fun remoteRemoteMessageListener(listener: RemoteMessageListener) {
        remoteMessageListeners.remove(listener)
    }

    fun onMessageReceived(message: ThinkRawMessage) {
        // Listeners run in registration order, before the unread count is refreshed and the
        // reminder is considered.
        remoteMessageListeners.forEach {
            it.onMessageReceived(message)
        }
        updateUnReadMsgCount()
        onHandleNewMessageRemind(message)
    }

    /**
     * Command messages reach listeners only; they neither change the unread count nor raise a
     * reminder.
     */
    fun onCmdMessageReceived(message: ThinkRawMessage) {
        remoteMessageListeners.forEach {
            it.onCmdMessageReceived(message)
        }
    }

    fun getConversation(toId: String): ThinkConversation {
        // The caller passes the bare id; the MERCHANT prefix type is given separately to the
        // lookup.
        return ThinkClient.getInstance().chatManager.getConversationByToId(
                toId, IMUserPrefix.MERCHANT)
    }

    fun getUnReadMsgCount(): Int {
        // Any exception from the client yields 0, so the badge shows zero instead of failing.
        return try {
            ThinkClient.getInstance().getUnreadMessageCount()
        } catch (e: Exception) {
            0
        }
    }

    fun updateUnReadMsgCount() {
        // postValue hands the count to the LiveData asynchronously, so this can be called off the
        // main thread.
        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.unReadMsgCount.postValue(getUnReadMsgCount())
    }

    fun updateMessage(emMessage: EMMessage) {
    }

    fun saveMessage(message: EMMessage) {
    }


    private fun onMessageChanged(message: ThinkRawMessage) {
    }

    private fun sendMessageFinishListener(message: ThinkRawMessage) {
        // Called with the message the chat manager returned, so listeners see the outgoing message
        // exactly as it was created.
        remoteMessageListeners.forEach {
            it.onMessageSend(message)
        }
    }

    //发送文本消息
    fun sendTextMessage(to: String?, content: String?, isAuto: Boolean? = false) {
        // A null peer ends the call silently: nothing is sent and no listener is told.
        if (to == null) {
            return
        }
        // For example, to "123" becomes the MERCHANT prefix followed by "123".
        var toUserId = IMUserPrefix.MERCHANT.prefix + to
        if (toUserId != null && content != null) {
            // A null isAuto is passed on as false.
            val message = ThinkClient.getInstance().chatManager.sendTextMessage(
                    content, toUserId, isAuto ?: false)
            this.sendMessageFinishListener(message)
        }
    }

    //发送文本消息
    fun sendTextMessage(to: String?, content: String?, body: Map<String, Any>) {
        if (to == null) {
            return
        }
        var toUserId = IMUserPrefix.MERCHANT.prefix + to
        if (toUserId != null && content != null) {
            // This overload passes no auto flag. The custom body is attached only after the send
            // call returns and is then stored in local history with that body.
            val message = ThinkClient.getInstance().chatManager.sendTextMessage(
                    content, toUserId)
            message.customBody = body
            IMHelper.saveMessageHistoryToLocal(message.conversationId, message)
            this.sendMessageFinishListener(message)
        }
    }

    /**
     * 发送语音消息
     */
    fun sendVoiceMessage(to: String?, filePath: String?, length: Int) {
        if (to == null) {
            return
        }
        var toUserId = IMUserPrefix.MERCHANT.prefix + to
        if (toUserId == null || filePath == null) {
            return
        }
        // A path to a missing file returns without sending or notifying.
        val file = File(filePath).takeIf { it.exists() } ?: return
        val message = ThinkClient.getInstance().chatManager.sendVoiceMessage(
                file, toUserId, length)
        this.sendMessageFinishListener(message)
    }

    /**
     * 发送图片消息
     */
    fun sendImageMessage(to: String?, imagePath: String?) {
        if (to == null) {
            return
        }
        var toUserId = IMUserPrefix.MERCHANT.prefix + to
        if (toUserId == null || imagePath == null) {
            return
        }
        val file = File(imagePath).takeIf { it.exists() } ?: return
        val message = ThinkClient.getInstance().chatManager.sendImageMessage(
                file, toUserId)
        this.sendMessageFinishListener(message)
    }

    /**
     * content defaults to an empty string, so a custom message may carry only the map.
     */
    fun sendCustomMessage(to: String?, body: Map<String, Any>, content: String = "") {
        if (to == null) {
            return
        }
        var toUserId = IMUserPrefix.MERCHANT.prefix + to
        if (toUserId != null) {
            val message = ThinkClient.getInstance().chatManager.sendCustomMessage(body, content, toUserId)
            this.sendMessageFinishListener(message)
        }
    }

    fun sendOrderCustomMessage(to: String?, messagetType: SEND, map: Map<String, Any>?) {
        // custom_type and custom_event are written first and the caller's entries after, so a map
        // key with either name replaces them.
        val returnBody = HashMap<String, Any>()
        returnBody["custom_type"] = messagetType.type
        returnBody["custom_event"] = messagetType.event
        if (map != null) {
            map.forEach {
                returnBody[it.key] = it.value
            }
        }
        this.sendCustomMessage(to, returnBody)
    }

    /**
     * 添加本地临时CUSTOM消息
     */
    private fun addTempCustomMessage(from: String?, to: String?, body: Map<String, Any>, content: String = "") {
        if (to == null) {
            return
        }
        // Built locally from the bare to id, without the merchant prefix; both hint helpers pass
        // the current user here.
        val message = ThinkRawMessage.createCustomMessage(to, content, body, CUSTOM)
        if (from != null) {
            message.fromId = from
            // from_id goes into a copy of the body, so the payload names the overriding sender.
            message.body?.let {
                val newBody = it.toMutableMap()
                newBody["from_id"] = message.fromId
                message.body = newBody
            }
        }
        // In both hint helpers this branch is taken, because they address the hint to the current
        // user.
        if (to == ThinkClient.getInstance().getCurrentUser()) {
            message.key = "message_type"
        }
        // The message is stored only when its id is non-zero, but listeners are notified either
        // way.
        if (message.id != 0L) {
            IMHelper.saveMessageHistoryToLocal(message.conversationId, message)
        }
        this.sendMessageFinishListener(message)
    }

    //发送检测历史记录
    fun sendDiagnoseFileMessage(to: String?, thinkFile: ThinkFileHistory) {
        val map = HashMap<String, Any>()
        // Null report fields become empty strings, so the map holds no null values.
        map["brand"] = thinkFile.make ?: ""
        map["models"] = thinkFile.model ?: ""
        map["year"] = thinkFile.year ?: ""
        map["vin"] = thinkFile.vin ?: ""
        map["report_url"] = thinkFile.path ?: ""
        this.sendOrderCustomMessage(to, SEND.DIAGNOSE_REPORT, map)
    }

    fun sendCarInfoMessage(to: String?, thinkFileBean: ThinkFileBean) {
        val map = HashMap<String, Any>()
        // Unlike the report variant, the car fields are put in as they are, with no defaults.
        map["brand"] = thinkFileBean.make
        map["models"] = thinkFileBean.model
        map["year"] = thinkFileBean.year
        map["vin"] = thinkFileBean.vin
        this.sendOrderCustomMessage(to, SEND.CAR_INFO, map)
    }

    fun sendStartRemoteControllMessage(to: String?, session: String, address: String) {
        val map = HashMap<String, Any>()
        // Session and address let the receiver join the same remote-control session.
        map["session"] = session
        map["address"] = address
        this.sendOrderCustomMessage(to, SEND.REMOTE_CONTROLL_START, map)
    }

    fun sendSunflowerFinishMessage(to: String?, session: String, address: String) {
        val map = HashMap<String, Any>()
        // Uses the same keys as the start message, but with the REMOTE_CONTROLL_END type.
        map["session"] = session
        map["address"] = address
        this.sendOrderCustomMessage(to, SEND.REMOTE_CONTROLL_END, map)
    }

    fun saveDiagnoseFinishEvaluateMessage(to: String?) {
    }

    fun saveHintConnectVci(to: String?) {
        // 插入一条提示信息
        val map = HashMap<String, Any>()
        map["custom_type"] = LOCAL.HINT_VCI_NOT_CONNECT.type
        map["custom_event"] = LOCAL.HINT_VCI_NOT_CONNECT.event
        // The merchant peer is the sender and the current user the receiver, so the hint appears
        // inside that peer's conversation.
        this.addTempCustomMessage(IMUserPrefix.MERCHANT.prefix + to, ThinkClient.getInstance().getCurrentUser(), map, "")
    }

    fun saveHintConnectNetwork(to: String?) {
        // 插入一条提示信息
        val map = HashMap<String, Any>()
        map["custom_type"] = LOCAL.HINT_NETWORK_NOT_CONNECT.type
        map["custom_event"] = LOCAL.HINT_NETWORK_NOT_CONNECT.event
        this.addTempCustomMessage(IMUserPrefix.MERCHANT.prefix + to, ThinkClient.getInstance().getCurrentUser(), map, "")
    }

    fun sendProcess(toUserId: String, process: RemoteTaskProcess) {
        val map = HashMap<String, Any>()
        map["action"] = "process"
        // Status numbers are sent as strings, while voltage and data sizes keep their own types.
        map["process_status"] = process.process_status.toString()
        map["c_online_status"] = process.c_online_status.toString()
        map["b_online_status"] = process.b_online_status.toString()
        map["c_network_status"] = process.c_network_status.toString()
        map["rtt"] = process.rtt.toString()
        // The optional values are added only when non-null, so receivers must treat those keys as
        // possibly absent.
        if (process.voltage != null) {
            map["voltage"] = process.voltage!!
        }
        if (process.data_size_c != null) {
            map["data_size_c"] = process.data_size_c!!
        }
        if (process.data_size_b != null) {
            map["data_size_b"] = process.data_size_b!!
        }
        // Sent as a command message, so no listener gets onMessageSend for it.
        ThinkClient.getInstance().chatManager.sendCmdMessage(map,
                IMUserPrefix.MERCHANT.prefix + toUserId)
    }

    fun sendOrderPriceResult(toUserId: String?, map: Map<String, Any>) {
        if (toUserId == null) {
            return
        }
        var toUserId = IMUserPrefix.MERCHANT.prefix + toUserId
        if (toUserId != null) {
            // The map goes out unchanged, with no custom_type or custom_event added.
            ThinkClient.getInstance().chatManager.sendCmdMessage(map, toUserId)
        }
    }

    private fun onHandleNewMessageRemind(message: ThinkRawMessage) {
        val imType = message.messageType
        // A send_type key takes priority over the message type: only the value "customer" raises a
        // reminder, whatever the type.
        if (message.body.containsKey("send_type")) {
            val sendType = message.body["send_type"]
            if (sendType == "customer") {
                RemoteDialogHelp.INSTANCE.showNewChatMessageRemind(message.fromId)
            }
        } else if (imType == TXT || imType == IMG || imType == VOICE || imType == RECALL) {
            // For TXT, IMG, VOICE and RECALL, the data field is read as JSON. If auto_send_message
            // is missing or cannot be read it defaults to false, so the reminder shows. Other
            // types without send_type, such as CUSTOM, never raise one.
            val data = message.body["data"]
            val isAutoSend = JsonUtils.getBoolean(data?.toString(), "auto_send_message", false)
            if (!isAutoSend) {
                RemoteDialogHelp.INSTANCE.showNewChatMessageRemind(message.fromId)
            }
        }
    }
}
