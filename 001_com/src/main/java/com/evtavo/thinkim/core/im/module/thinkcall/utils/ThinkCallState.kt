package com.evtavo.thinkim.core.im.module.thinkcall.utils

/**
 * Where the current call is.
 */
enum class ThinkCallState {
    CALL_IDLE,
    CALL_OUTGOING,
    CALL_ALERTING,
    CALL_ANSWERED
}
