package com.evnodex.easecallkit.base;

/**
 * Kind of a one-to-one call; code is what the call messages carry.
 */
public enum EaseCallType {
    SINGLE_VOICE_CALL(0),
    SINGLE_VIDEO_CALL(1);

    public final int code;

    EaseCallType(int code) {
        this.code = code;
    }

    public static EaseCallType getfrom(int code) {
        return code == SINGLE_VOICE_CALL.code ? SINGLE_VOICE_CALL : SINGLE_VIDEO_CALL;
    }
}
