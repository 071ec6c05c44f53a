package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** Result of a product-service (SOAP) call: code 0 is success, message is the server's text. */
public class WSResult implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
