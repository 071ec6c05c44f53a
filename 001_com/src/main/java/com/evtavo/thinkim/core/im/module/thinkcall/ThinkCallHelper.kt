/*
 * Offers one entry point for call signalling that reads and updates the shared call state in the
 * ThinkCallKit singleton and passes listeners, timing and event sending to the ThinkCallManager
 * singleton. An outgoing invite is sent as a command message whose fields come from the arguments
 * and from the kit's device id, call type and current user, and sending it moves the kit into the
 * outgoing state. Answer events are built from the kit's stored call id and device ids, so these
 * must be filled in before they are sent. exitCall releases the timer and puts the kit back to
 * idle with no call id.
 */
package com.evtavo.thinkim.core.im.module.thinkcall

import android.content.Context

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallKitConfig
import com.evtavo.thinkim.core.im.module.thinkcall.event.AnswerEvent
import com.evtavo.thinkim.core.im.module.thinkcall.event.BaseEvent
import com.evtavo.thinkim.core.im.module.thinkcall.listener.ThinkCallListener
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallAction
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallMsgUtils
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallState
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallType

import org.json.JSONException
import org.json.JSONObject

class ThinkCallHelper private constructor() {

    companion object {
        val instance: ThinkCallHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThinkCallHelper()
        }
    }
    /**
     * ThinkCallKit.init returns a Boolean, but it is dropped here, so the caller is not told when
     * setup is refused in a non-main process.
     */
    fun init(context: Context, config: ThinkCallKitConfig) {
        ThinkCallKit.instance.init(context, config)
    }

    /**
     * 添加监听
     * @param listener ThinkCallListener
     */
    fun addCallListener(listener: ThinkCallListener) {
        ThinkCallManager.instance.addCallListener(listener)
    }
    /**
     * 移除监听
     * @param listener ThinkCallListener
     */
    fun removeCallListener(listener: ThinkCallListener) {
        ThinkCallManager.instance.removeCallListener(listener)
    }
    /**
     * 发送邀请
     * @param username String
     * @param callType ThinkCallType
     * @param channelName String
     * @param callToken String
     */
    fun sendInviteeMsg(username: String?, callType: ThinkCallType, channelName: String, callToken: String) {
        // Nothing is sent and no state changes when the channel name or recipient is missing; an
        // empty callToken is still sent.
        if (channelName.isEmpty() || username.isNullOrEmpty()) return
        val inviteParams = mutableMapOf<String, Any>()
        inviteParams[ThinkCallMsgUtils.CALL_ACTION] = ThinkCallAction.CALL_INVITE.state
        inviteParams[ThinkCallMsgUtils.CALL_CHANNELNAME] = channelName
        inviteParams[ThinkCallMsgUtils.CALL_TOKEN] = callToken
        inviteParams[ThinkCallMsgUtils.CALL_TYPE] = callType.code
        inviteParams[ThinkCallMsgUtils.CALL_DEVICE_ID] = ThinkCallKit.instance.deviceId
        val ext = JSONObject()
        try {
            // The push extension uses the kit's stored callType, not the callType argument, so the
            // two can differ if the kit was not updated first.
            val currentCallType = ThinkCallKit.instance.callType
            ext.putOpt("isRtcCall", true)
            ext.putOpt("callType", currentCallType.code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        inviteParams["im_apns_ext"] = ext
        // Only the first invite of a call sets callID, using the recipient name; exitCall clears
        // it so the next call sets it again.
        if (ThinkCallKit.instance.callID == null){ ThinkCallKit.instance.callID = username }
        inviteParams[ThinkCallMsgUtils.CLL_ID] = ThinkClient.instance.currentUser
        inviteParams[ThinkCallMsgUtils.CLL_TIMESTRAMEP] = System.currentTimeMillis()
        inviteParams[ThinkCallMsgUtils.CALL_MSG_TYPE] = ThinkCallMsgUtils.CALL_MSG_INFO
        // The state becomes outgoing before the message is handed to sendCmdMessage, so isCalling
        // already reports true at that point.
        ThinkCallKit.instance.callState = ThinkCallState.CALL_OUTGOING
        ThinkCallKit.instance.fromUserId = username
        ThinkClient.instance.chatManager.sendCmdMessage(inviteParams, username)
    }

    /**
     * 发送消息
     * @param to String
     * @param type String
     * @param transVoice Boolean?
     */
    fun sendAnswerEventMsg(
        to: String?,
        type: String,
        transVoice: Boolean? = false,
    ) {
        val answerEvent = AnswerEvent()
        answerEvent.result = type
        answerEvent.callId = ThinkCallKit.instance.callID
        // The caller's device id comes from clallee_devId, which is only filled by
        // ThinkCallKit.setCalleeDevId and stays null otherwise.
        answerEvent.callerDevId = ThinkCallKit.instance.clallee_devId
        answerEvent.calleeDevId = ThinkCallKit.instance.deviceId
        // Passing null leaves the AnswerEvent's own default for transVoice in place.
        if (transVoice != null) answerEvent.transVoice = transVoice
        sendCmdMsg(answerEvent,to)
    }

    fun startTime() {
        ThinkCallManager.instance.startTime()
    }

    /**
     * The timer is released first, then the state and call id are reset, so later invites start
     * from idle with a fresh callID.
     */
    fun exitCall() {
        ThinkCallManager.instance.releaseTimeHandle()
        ThinkCallKit.instance.callState = ThinkCallState.CALL_IDLE
        ThinkCallKit.instance.callID = null
    }

    /**
     * 发送Event
     * @param event BaseEvent
     * @param username String?
     */
    fun sendCmdMsg(event: BaseEvent, username: String?) {
        ThinkCallManager.instance.sendCmdMsg(event,username)
    }
}
