package com.renvenix.physics.wifi.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.renvenix.physics.wifi.DPUWiFiModeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet's Wi-Fi that joins a network for the connector (on a dual Wi-Fi tablet, the second
 * radio): switch, scan, the scanned networks, and joining one.
 */
@SuppressWarnings("deprecation")
public class CustomWiFiControlForDualWiFi {

    /** getState: the network is the connected one. */
    public static final int STATE_CONNECTED = 3;

    private static CustomWiFiControlForDualWiFi instance;
    private final WifiManager wifiManager;

    private CustomWiFiControlForDualWiFi(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized CustomWiFiControlForDualWiFi getInstance(Context context) {
        if (instance == null) {
            instance = new CustomWiFiControlForDualWiFi(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager.setWifiEnabled(enabled);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    private static String unquote(String ssid) {
        return ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /** The scanned networks, one entry per name, strongest first; debug keeps hidden (unnamed) ones too. */
    @SuppressLint("MissingPermission")
    public List<AccessPointCustomInterface> getScanResult(boolean debug) {
        List<AccessPointCustomInterface> list = new ArrayList<>();
        WifiInfo connected = wifiManager.getConnectionInfo();
        String connectedSsid = connected == null ? null : unquote(connected.getSSID());
        List<ScanResult> results = wifiManager.getScanResults();
        for (ScanResult result : results == null ? new ArrayList<ScanResult>() : results) {
            if (!debug && (result.SSID == null || result.SSID.isEmpty())) {
                continue;
            }
            AccessPointCustomInterface same = null;
            for (AccessPointCustomInterface ap : list) {
                if (ap.ssid.equals(result.SSID)) {
                    same = ap;
                }
            }
            if (same == null) {
                same = new AccessPointCustomInterface();
                same.ssid = result.SSID;
                same.security = result.capabilities.contains("WPA") ? 2 : result.capabilities.contains("WEP") ? 1 : 0;
                same.isActive = result.SSID.equals(connectedSsid);
                list.add(same);
            }
            if (same.rssi == Integer.MAX_VALUE || result.level > same.rssi) {
                same.rssi = result.level;
            }
        }
        list.sort((a, b) -> Integer.compare(b.rssi, a.rssi));
        return list;
    }

    /** Joins a network by name and password (WPA when a password is given); the address fields stay as the network gives them. */
    public void manualConnectNetwork(String ssid, String password, String ipRange, String gateway) {
        WifiConfiguration config = DPUWiFiModeConfig.packageWifiConfiguration("\"" + ssid + "\"",
                password == null || password.isEmpty() ? 0 : 2, "\"" + password + "\"");
        int id = wifiManager.addNetwork(config);
        if (id != -1) {
            wifiManager.enableNetwork(id, true);
            wifiManager.reconnect();
        }
    }

    /** STATE_CONNECTED when the tablet is on this network, else 0. */
    public int getState(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && ssid != null && ssid.equals(unquote(info.getSSID())) ? STATE_CONNECTED : 0;
    }
}
