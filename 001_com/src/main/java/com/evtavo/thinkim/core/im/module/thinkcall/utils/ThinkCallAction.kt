package com.evtavo.thinkim.core.im.module.thinkcall.utils

/**
 * Signalling steps of a call; state is the value of the message's ThinkCallMsgUtils.CALL_ACTION.
 */
enum class ThinkCallAction(val state: String) {
    CALL_INVITE("invite"),
    CALL_ALERT("alert"),
    CALL_CONFIRM_RING("confirmRing"),
    CALL_ANSWER("answerCall"),
    CALL_CONFIRM_CALLEE("confirmCallee"),
    CALL_CANCEL("cancelCall"),
    CALL_VIDEO_TO_VOICE("videoToVoice");

    companion object {
        fun getfrom(state: String?): ThinkCallAction? = values().firstOrNull { it.state == state }
    }
}
