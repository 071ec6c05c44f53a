package com.evtavo.thinkim.core.im.module.thinkcall.bean

/**
 * Why a call ended.
 */
enum class ThinkCallEndReason {
    ThinkCallEndReasonHangup,
    ThinkCallEndReasonCancel,
    ThinkCallEndReasonRemoteCancel,
    ThinkCallEndReasonRefuse,
    ThinkCallEndReasonBusy,
    ThinkCallEndReasonRemoteNoResponse
}
