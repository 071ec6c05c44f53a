package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class EncodingFrameBean implements Serializable {

    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
