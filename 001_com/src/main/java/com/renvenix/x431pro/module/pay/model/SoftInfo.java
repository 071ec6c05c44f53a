package com.renvenix.x431pro.module.pay.model;

import java.io.Serializable;

public class SoftInfo implements Serializable {
    private String softname;
    private String version;

    public String getSoftname() {
        return softname;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
