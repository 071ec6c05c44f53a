package com.evnodex.easecallkit.base;

/**
 * Settings of the call kit: the RTC app id, how long an unanswered call rings (ms), and whether the
 * RTC channel needs a token (asked from EaseCallKitListener.onGenerateToken).
 */
public class EaseCallKitConfig {
    private String agoraAppId;
    private long callTimeOut = 30 * 1000L;
    private boolean enableRTCToken;

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public long getCallTimeOut() {
        return callTimeOut;
    }

    public void setCallTimeOut(long callTimeOut) {
        this.callTimeOut = callTimeOut;
    }

    public boolean isEnableRTCToken() {
        return enableRTCToken;
    }

    public void setEnableRTCToken(boolean enableRTCToken) {
        this.enableRTCToken = enableRTCToken;
    }
}
