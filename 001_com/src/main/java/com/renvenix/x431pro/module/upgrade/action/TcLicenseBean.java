package com.renvenix.x431pro.module.upgrade.action;

import java.io.Serializable;

/** Answer of the licence service for other serials: code S20010 is success; data is the hex LICENSE.DAT. */
public class TcLicenseBean implements Serializable {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
