package com.evtavo.bean;

import java.io.Serializable;

/**
 * Payment of an order: the QR code to scan.
 */
public class PayInfo implements Serializable {
    private String qrcode_url;

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }
}
