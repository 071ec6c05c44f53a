package com.renvenix.physics.bluetooth;

public class TpmsGunManager {

    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    private Object assitsPhysicsMatcher;

    public void setAssitsPhysicsMatcher(Object assitsPhysicsMatcher) {
        this.assitsPhysicsMatcher = assitsPhysicsMatcher;
    }

    private boolean autoConnect;

    public boolean isAutoConnect() {
        return autoConnect;
    }

    private int state;

    public int getState() {
        return state;
    }
}
