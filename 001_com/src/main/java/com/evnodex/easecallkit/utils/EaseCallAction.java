package com.evnodex.easecallkit.utils;

/**
 * Signalling steps of a call; state is the value of the message's EaseMsgUtils.CALL_ACTION.
 * Caller: INVITE; callee: ALERT (ringing); caller: CONFIRM_RING; callee: ANSWER; caller:
 * CONFIRM_CALLEE. Either side: CANCEL, VIDEO_TO_VOICE.
 */
public enum EaseCallAction {
    CALL_INVITE("invite"),
    CALL_ALERT("alert"),
    CALL_CONFIRM_RING("confirmRing"),
    CALL_ANSWER("answerCall"),
    CALL_CONFIRM_CALLEE("confirmCallee"),
    CALL_CANCEL("cancelCall"),
    CALL_VIDEO_TO_VOICE("videoToVoice");

    public final String state;

    EaseCallAction(String state) {
        this.state = state;
    }

    public static EaseCallAction getfrom(String state) {
        for (EaseCallAction action : values()) {
            if (action.state.equals(state)) {
                return action;
            }
        }
        return null;
    }
}
