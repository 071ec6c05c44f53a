package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** An order of a soft package; status 1 is paid. */
public class UserOrderDTO implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
