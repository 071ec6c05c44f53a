package com.renvenix.physics;

/**
 * Whether the Bluetooth link in use goes through the connector link app's service (remote) or is
 * the app's own (local); DeviceFactoryManager sets it as it creates each link.
 */
public class RomoteLocalSwitch {

    private static RomoteLocalSwitch instance;

    private volatile boolean remoteMode;

    public static synchronized RomoteLocalSwitch getInstance() {
        if (instance == null) {
            instance = new RomoteLocalSwitch();
        }
        return instance;
    }

    public boolean isRemoteMode() {
        return remoteMode;
    }

    public void setRemoteMode(boolean remoteMode) {
        this.remoteMode = remoteMode;
    }
}
