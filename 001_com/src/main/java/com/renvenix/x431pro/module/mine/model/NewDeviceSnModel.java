/*
 * Plain holder for a device serial entry: creation time, default flag, product type and serial,
 * all strings, with no base class or serialization support.
 */
package com.renvenix.x431pro.module.mine.model;

public class NewDeviceSnModel {

    private String creat_time;
    /**
     * A string, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String defaultFlag;
    private String pdtType;
    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getPdtType() {
        return pdtType;
    }

    public void setPdtType(String pdtType) {
        this.pdtType = pdtType;
    }
}
