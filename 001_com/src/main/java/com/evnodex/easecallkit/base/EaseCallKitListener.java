package com.evnodex.easecallkit.base;

import com.evnodex.easecallkit.EaseCallKit;

/**
 * What the app hears from the call kit: the end of a call, errors, the invite being sent, and the
 * request for an RTC token.
 */
public interface EaseCallKitListener {
    void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime);

    void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description);

    void onInViteCallMessageSent();

    void onGenerateToken(String userId, String channelName, String appKey, EaseCallKitTokenCallback callback);
}
