package com.evnodex.easecallkit.utils;

/**
 * Where the current call is.
 */
public enum EaseCallState {
    CALL_IDLE,
    CALL_OUTGOING,
    CALL_ALERTING,
    CALL_ANSWERED
}
