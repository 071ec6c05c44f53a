package com.renvenix.physics.entity;

import java.io.Serializable;

public class DPUHardwareInfo implements Serializable {

    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }
}
