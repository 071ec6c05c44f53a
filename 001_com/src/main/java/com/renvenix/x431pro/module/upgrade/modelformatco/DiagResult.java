package com.renvenix.x431pro.module.upgrade.modelformatco;

import java.io.Serializable;

/** Answer of the diagnosis-account service: status 0 is success, message is the server's text. */
public class DiagResult implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
