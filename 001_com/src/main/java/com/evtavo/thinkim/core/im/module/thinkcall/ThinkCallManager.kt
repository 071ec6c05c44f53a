package com.evtavo.thinkim.core.im.module.thinkcall

import android.os.Handler
import android.os.Looper
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.listener.ThinkMessageReceivedListener
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallEndReason
import com.evtavo.thinkim.core.im.module.thinkcall.event.AnswerEvent
import com.evtavo.thinkim.core.im.module.thinkcall.event.BaseEvent
import com.evtavo.thinkim.core.im.module.thinkcall.listener.ThinkCallListener
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallAction
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallMsgUtils
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallState
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Call signalling over the IM client's command messages: sends the steps of a call, reads the
 * peer's (invite, answer, cancel, video to voice), keeps ThinkCallKit's state, ends an unanswered
 * call after the configured time, and tells the call listeners.
 */
class ThinkCallManager private constructor() : ThinkMessageReceivedListener() {

    companion object {
        val instance: ThinkCallManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThinkCallManager() }
    }

    private val listeners = CopyOnWriteArrayList<ThinkCallListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable {
        val state = ThinkCallKit.instance.callState
        if (state == ThinkCallState.CALL_OUTGOING || state == ThinkCallState.CALL_ALERTING) {
            endCall(ThinkCallEndReason.ThinkCallEndReasonRemoteNoResponse)
        }
    }

    fun addCallListener(listener: ThinkCallListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeCallListener(listener: ThinkCallListener) {
        listeners.remove(listener)
    }

    /**
     * Starts the wait for an answer.
     */
    fun startTime() {
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, ThinkCallKit.instance.callKitConfig?.callTimeOut ?: 30_000L)
    }

    fun releaseTimeHandle() {
        handler.removeCallbacks(timeout)
    }

    fun sendCmdMsg(event: BaseEvent, username: String?) {
        if (username.isNullOrEmpty()) return
        val kit = ThinkCallKit.instance
        val params = mutableMapOf<String, Any>(
            ThinkCallMsgUtils.CALL_ACTION to event.callAction.state,
            ThinkCallMsgUtils.CALL_DEVICE_ID to (event.callerDevId ?: kit.deviceId),
            ThinkCallMsgUtils.CLL_TIMESTRAMEP to System.currentTimeMillis(),
            ThinkCallMsgUtils.CALL_MSG_TYPE to ThinkCallMsgUtils.CALL_MSG_INFO
        )
        (event.callId ?: kit.callID)?.let { params[ThinkCallMsgUtils.CLL_ID] = it }
        event.calleeDevId?.let { params[ThinkCallMsgUtils.CALLED_DEVICE_ID] = it }
        if (event is AnswerEvent) {
            event.result?.let { params[ThinkCallMsgUtils.CALL_RESULT] = it }
            params[ThinkCallMsgUtils.CALLED_TRANSE_VOICE] = event.transVoice
            if (event.result != ThinkCallMsgUtils.CALL_ANSWER_ACCEPT) {
                if (event.callId == null || event.callId == kit.callID) {
                    releaseTimeHandle()
                    kit.callState = ThinkCallState.CALL_IDLE
                }
            } else {
                kit.callState = ThinkCallState.CALL_ANSWERED
            }
        }
        if (event.callAction == ThinkCallAction.CALL_CANCEL) {
            releaseTimeHandle()
            kit.callState = ThinkCallState.CALL_IDLE
            kit.callID = null
        }
        ThinkClient.instance.chatManager.sendCmdMessage(params, username)
    }

    override fun onMessageReceived(message: ThinkRawMessage) {
    }

    override fun onCmdReceived(message: ThinkRawMessage) {
        val body = message.body ?: return
        if (body[ThinkCallMsgUtils.CALL_MSG_TYPE]?.toString() != ThinkCallMsgUtils.CALL_MSG_INFO) return
        val kit = ThinkCallKit.instance
        when (ThinkCallAction.getfrom(body[ThinkCallMsgUtils.CALL_ACTION]?.toString())) {
            ThinkCallAction.CALL_INVITE -> {
                if (kit.isCalling) {
                    val busy = AnswerEvent()
                    busy.result = ThinkCallMsgUtils.CALL_ANSWER_BUSY
                    busy.callId = body[ThinkCallMsgUtils.CLL_ID]?.toString()
                    busy.callerDevId = body[ThinkCallMsgUtils.CALL_DEVICE_ID]?.toString()
                    busy.calleeDevId = kit.deviceId
                    val state = kit.callState
                    sendCmdMsg(busy, message.fromId)
                    kit.callState = state
                    return
                }
                val type = ThinkCallType.getfrom(body[ThinkCallMsgUtils.CALL_TYPE]?.toString()?.toIntOrNull() ?: 1)
                val channel = body[ThinkCallMsgUtils.CALL_CHANNELNAME]?.toString() ?: ""
                kit.callState = ThinkCallState.CALL_ALERTING
                kit.callType = type
                kit.channelName = channel
                kit.fromUserId = message.fromId
                kit.callID = body[ThinkCallMsgUtils.CLL_ID]?.toString()
                body[ThinkCallMsgUtils.CALL_DEVICE_ID]?.toString()?.let { kit.setCalleeDevId(it) }
                startTime()
                listeners.forEach { it.onReceivedCall(type, ThinkClient.instance.currentUser ?: "", message.fromId, channel) }
            }
            ThinkCallAction.CALL_ANSWER -> when (body[ThinkCallMsgUtils.CALL_RESULT]?.toString()) {
                ThinkCallMsgUtils.CALL_ANSWER_ACCEPT -> {
                    releaseTimeHandle()
                    kit.callState = ThinkCallState.CALL_ANSWERED
                    listeners.forEach { it.onCallAnswerAccept() }
                }
                ThinkCallMsgUtils.CALL_ANSWER_BUSY -> endCall(ThinkCallEndReason.ThinkCallEndReasonBusy)
                else -> endCall(ThinkCallEndReason.ThinkCallEndReasonRefuse)
            }
            ThinkCallAction.CALL_CANCEL -> if (message.fromId == kit.callID) {
                endCall(ThinkCallEndReason.ThinkCallEndReasonRemoteCancel)
            }
            ThinkCallAction.CALL_VIDEO_TO_VOICE -> {
                kit.callType = ThinkCallType.SINGLE_VOICE_CALL
                listeners.forEach { it.onChangeVideoVoiceState() }
            }
            else -> {
            }
        }
    }

    private fun endCall(reason: ThinkCallEndReason) {
        releaseTimeHandle()
        ThinkCallKit.instance.callState = ThinkCallState.CALL_IDLE
        ThinkCallKit.instance.callID = null
        listeners.forEach { it.onEndCallWithReason(reason) }
    }
}
