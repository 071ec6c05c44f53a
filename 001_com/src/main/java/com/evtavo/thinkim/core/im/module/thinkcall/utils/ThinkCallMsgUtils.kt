package com.evtavo.thinkim.core.im.module.thinkcall.utils

/**
 * Keys and values of the call signalling messages.
 */
object ThinkCallMsgUtils {
    val CALL_ACTION = "action"
    val CALL_CHANNELNAME = "channelName"
    val CALL_TOKEN = "token"
    val CALL_TYPE = "type"
    val CALL_DEVICE_ID = "callerDevId"
    val CALLED_DEVICE_ID = "calleeDevId"
    val CLL_ID = "callId"
    val CLL_TIMESTRAMEP = "ts"
    val CALL_MSG_TYPE = "msgType"
    val CALL_MSG_INFO = "rtcCallWithAgora"
    val CALL_RESULT = "result"
    val CALLED_TRANSE_VOICE = "videoToVoice"
    val CALL_ANSWER_ACCEPT = "accept"
    val CALL_ANSWER_REFUSE = "refuse"
    val CALL_ANSWER_BUSY = "busy"
}
