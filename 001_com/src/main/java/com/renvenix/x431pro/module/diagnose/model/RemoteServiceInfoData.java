package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class RemoteServiceInfoData implements Serializable {

    private int ip;

    public int getIp() {
        return ip;
    }

    private int port;

    public int getPort() {
        return port;
    }

    private int domain;

    public int getDomain() {
        return domain;
    }
}
