package com.evtavo.thinkim.core.im.module.thinkcall.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the call kit: the RTC app id, how long an unanswered call rings (ms), the ring file,
 * the default head image and the users' names and pictures, and whether the RTC channel needs a
 * token.
 */
public class ThinkCallKitConfig {
    public String agoraAppId;
    public long callTimeOut = 30 * 1000L;
    public String ringFile;
    public String defaultHeadImage;
    public Map<String, Object> userInfoMap = new HashMap<>();
    public boolean enableRTCToken;

    public boolean isEnableRTCToken() {
        return enableRTCToken;
    }

    public void setEnableRTCToken(boolean enableRTCToken) {
        this.enableRTCToken = enableRTCToken;
    }
}
