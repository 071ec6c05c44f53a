package com.renvenix.physics.ethernet;

import android.content.Context;

import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.wifi.DPUWiFiManager;

/**
 * The connector over the Ethernet of a Type-C stand-alone chip: the same TCP link as over Wi-Fi,
 * opened on the caller's thread.
 */
public class DPUEthernetManager extends DPUWiFiManager {

    public DPUEthernetManager(DeviceFactoryManager factory, Context context, boolean isFix, String serialNo) {
        super(factory, context, isFix, serialNo);
    }

    public boolean connectNetwork() {
        return open();
    }
}
