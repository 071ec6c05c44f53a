package com.evnodex.easecallkit.base;

/**
 * Answer to EaseCallKitListener.onGenerateToken: the RTC token and user id to join with, or why
 * none could be had.
 */
public interface EaseCallKitTokenCallback {
    void onSetToken(String token, int uid);

    void onGetTokenError(int error, String errorMsg);
}
