package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class RemoteServiceInfoData implements Serializable {

    private String ip;

    public String getIp() {
        return ip;
    }

    private int port;

    public int getPort() {
        return port;
    }

    private String domain;

    public String getDomain() {
        return domain;
    }
}
