package com.renvenix.wifiprinter;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * 连接指定的 Wi-Fi 网络（WPA、WEP 或开放网络）
 */
public class WifiConnect {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private final WifiManager wifiManager;

    public WifiConnect(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    private WifiConfiguration createWifiInfo(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_NOPASS:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WIFICIPHER_WEP:
                config.hiddenSSID = true;
                config.wepKeys[0] = "\"" + password + "\"";
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepTxKeyIndex = 0;
                break;
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                return null;
        }
        return config;
    }

    /**
     * 打开 Wi-Fi 并连接，返回是否已提交连接请求
     */
    public boolean connect(String ssid, String password, WifiCipherType type) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = createWifiInfo(ssid, password, type);
        if (config == null) {
            return false;
        }
        int netId = wifiManager.addNetwork(config);
        if (netId < 0) {
            return false;
        }
        return wifiManager.enableNetwork(netId, true);
    }
}
