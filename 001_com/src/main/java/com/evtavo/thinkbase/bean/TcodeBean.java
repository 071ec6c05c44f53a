/*
 * Serializable holder for a tcode type and tcode value plus an int website-device flag; its fields
 * are public as well as exposed through getters and setters.
 */
package com.evtavo.thinkbase.bean;

import java.io.Serializable;

public class TcodeBean implements Serializable {

    public String tcodeType;
    public String tcode;
    /**
     * Set to 1 when a new instance is constructed; Java deserialization restores the value from
     * the stream instead.
     */
    public int isWebsiteDevice = 1;

    public String getTcodeType() {
        return tcodeType;
    }

    public void setTcodeType(String tcodeType) {
        this.tcodeType = tcodeType;
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public int getIsWebsiteDevice() {
        return isWebsiteDevice;
    }

    public void setIsWebsiteDevice(int isWebsiteDevice) {
        this.isWebsiteDevice = isWebsiteDevice;
    }
}
