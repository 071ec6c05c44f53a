package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

public class DeviceUserForBlockChain implements Serializable {
    private String cc;
    private String token;

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
