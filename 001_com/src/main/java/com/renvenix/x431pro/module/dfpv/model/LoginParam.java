package com.renvenix.x431pro.module.dfpv.model;

import java.io.Serializable;

public class LoginParam implements Serializable {

    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }

    private String androidid;

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    private String deviceid;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
