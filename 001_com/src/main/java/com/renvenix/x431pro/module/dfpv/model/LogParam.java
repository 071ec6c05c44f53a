package com.renvenix.x431pro.module.dfpv.model;

import java.io.Serializable;

public class LogParam implements Serializable {

    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    private String vehicletype;

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    private String sysname;

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }
}
