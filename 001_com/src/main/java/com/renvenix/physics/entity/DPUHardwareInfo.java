package com.renvenix.physics.entity;

import java.io.Serializable;

public class DPUHardwareInfo implements Serializable {

    private String serialNo;

    public DPUHardwareInfo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }
}
