package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Answer of a QR payment request: code 0 with the address the QR code shows, else the code and
 * message of the refusal.
 */
public class QRCodeResult extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
