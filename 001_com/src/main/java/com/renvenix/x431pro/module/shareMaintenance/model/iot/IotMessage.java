/*
 * Splits a received body hex string into fields of fixed width and keeps each one as hex text,
 * with no number conversion. By character offset the layout is: 0-2 type, 2-14 BCD time, 14-16
 * data type, 16-18 device type, 18-20 subtype, then 20-22 control type and the rest as control
 * time when the string is at least 22 chars long. Parsing runs only in the constructor.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

public class IotMessage {

    private String hexType;
    /**
     * BCD
     */
    private String hexBcdTime;
    private String hexDataType;
    private String hexDeviceType;
    private String hexSubType;
    private String hexContralType;
    private String hexContralTime;

    /**
     * Setters called later change single fields and do not re-read the body.
     */
    public IotMessage(String hexBody) {
        initMessage(hexBody);
    }

    public String getHexType() {
        return hexType;
    }

    public void setHexType(String hexType) {
        this.hexType = hexType;
    }

    public String getHexBcdTime() {
        return hexBcdTime;
    }

    public void setHexBcdTime(String hexBcdTime) {
        this.hexBcdTime = hexBcdTime;
    }

    public String getHexDataType() {
        return hexDataType;
    }

    public void setHexDataType(String hexDataType) {
        this.hexDataType = hexDataType;
    }

    public String getHexDeviceType() {
        return hexDeviceType;
    }

    public void setHexDeviceType(String hexDeviceType) {
        this.hexDeviceType = hexDeviceType;
    }

    public String getHexSubType() {
        return hexSubType;
    }

    public void setHexSubType(String hexSubType) {
        this.hexSubType = hexSubType;
    }

    public String getHexContralType() {
        return hexContralType;
    }

    public void setHexContralType(String hexContralType) {
        this.hexContralType = hexContralType;
    }

    public String getHexContralTime() {
        return hexContralTime;
    }

    public void setHexContralTime(String hexContralTime) {
        this.hexContralTime = hexContralTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IotMessage{");
        sb.append("hexType='").append(hexType).append('\'');
        sb.append(", hexBcdTime='").append(hexBcdTime).append('\'');
        sb.append(", hexDataType='").append(hexDataType).append('\'');
        sb.append(", hexDeviceType='").append(hexDeviceType).append('\'');
        sb.append(", hexSubType='").append(hexSubType).append('\'');
        sb.append(", hexContralType='").append(hexContralType).append('\'');
        sb.append(", hexContralTime='").append(hexContralTime).append('\'');
        sb.append('}');
        return sb.toString();
    }

    private void initMessage(String hexBody) {
        if (TextUtils.isEmpty(hexBody)) {
            return;
        }
        // A body shorter than 20 chars, for example 10 chars, leaves every field null instead of
        // filling some of them.
        if (hexBody.length() < 20) {
            return;
        }

        setHexType(hexBody.substring(0, 2));
        setHexBcdTime(hexBody.substring(2, 14));
        setHexDataType(hexBody.substring(14, 16));
        setHexDeviceType(hexBody.substring(16, 18));
        setHexSubType(hexBody.substring(18, 20));
        // A body of 20 or 21 chars leaves both control fields null, and the odd last character of
        // a 21-char body is dropped; at exactly 22 chars the control time is an empty string.
        if (hexBody.length() >= 22) {
            setHexContralType(hexBody.substring(20, 22));
            setHexContralTime(hexBody.substring(22));
        }
    }
}
