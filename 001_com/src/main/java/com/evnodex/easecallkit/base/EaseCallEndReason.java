package com.evnodex.easecallkit.base;

/**
 * Why a call ended, as reported to EaseCallKitListener.onEndCallWithReason.
 */
public enum EaseCallEndReason {
    EaseCallEndReasonHangup,
    EaseCallEndReasonCancel,
    EaseCallEndReasonRemoteCancel,
    EaseCallEndReasonRefuse,
    EaseCallEndReasonBusy,
    EaseCallEndReasonRemoteNoResponse,
    EaseCallEndReasonHandleOnOtherDevice
}
