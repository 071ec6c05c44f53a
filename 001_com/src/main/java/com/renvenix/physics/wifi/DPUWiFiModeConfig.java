package com.renvenix.physics.wifi;

import android.net.wifi.WifiConfiguration;

import java.io.Serializable;

/** A connector's Wi-Fi mode (0 off, 1 hotspot of the connector, 2 joins the given network) and its network. */
public class DPUWiFiModeConfig implements Serializable {

    private final int mode;
    private final transient WifiConfiguration wifiConfiguration;
    private final String serialNo;

    public DPUWiFiModeConfig(int mode, WifiConfiguration wifiConfiguration, String serialNo) {
        this.mode = mode;
        this.wifiConfiguration = wifiConfiguration;
        this.serialNo = serialNo;
    }

    public int getMode() {
        return mode;
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /** A network by name, security (0 open, 1 WEP, 2 WPA/WPA2) and password. */
    @SuppressWarnings("deprecation")
    public static WifiConfiguration packageWifiConfiguration(String ssid, int security, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        if (security == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (security == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = password;
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = password;
        }
        return config;
    }
}
