package com.renvenix.x431pro.module.upgrade.action;

import java.io.Serializable;

/** Answer of the licence service for a serial: appCode S20010 is success; result is the hex payload. */
public class LicenseBean implements Serializable {
    private String appCode;
    private String result;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
