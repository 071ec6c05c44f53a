package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * RTC access for one call: the channel to join and the token the RTC server issued for it.
 */
public class TokenBean implements Serializable {
    private String token;
    private String channelName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
