package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class ProductDTO implements Serializable {
    private String serialNo;
    private int supportQrcode;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getSupportQrcode() {
        return supportQrcode;
    }

    public void setSupportQrcode(int supportQrcode) {
        this.supportQrcode = supportQrcode;
    }
}
