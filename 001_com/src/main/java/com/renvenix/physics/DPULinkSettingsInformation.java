package com.renvenix.physics;

import android.net.wifi.WifiConfiguration;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.physics.wifi.DPUWiFiModeConfig;

/**
 * How each connector (by serial number) is linked: Bluetooth on or off, Wi-Fi on or off with its
 * mode and network, and the USB work mode. Kept in the app's preferences.
 */
public class DPULinkSettingsInformation {

    private static DPULinkSettingsInformation instance;

    public static synchronized DPULinkSettingsInformation getInstance() {
        if (instance == null) {
            instance = new DPULinkSettingsInformation();
        }
        return instance;
    }

    private PreferencesManager preferences() {
        return PreferencesManager.getInstance(AppUtils.getApp());
    }

    public boolean getBluetoothPreferencesSetting(String serialNo) {
        return preferences().get("link_bluetooth_switch_" + serialNo, true);
    }

    public void saveBluetoothPreferencesSetting(String serialNo, boolean on) {
        preferences().put("link_bluetooth_switch_" + serialNo, on);
    }

    public boolean getWiFiSwitch(String serialNo) {
        return preferences().get("link_wifi_switch_" + serialNo, false);
    }

    public int getWiFiMode(String serialNo) {
        return preferences().get("link_wifi_mode_" + serialNo, 0);
    }

    /** The network the connector joins in mode 2, or null when none was set. */
    public WifiConfiguration getWiFiConfiguration(String serialNo) {
        String ssid = preferences().get("link_wifi_ssid_" + serialNo, "");
        if (ssid.isEmpty()) {
            return null;
        }
        return DPUWiFiModeConfig.packageWifiConfiguration(ssid, preferences().get("link_wifi_security_" + serialNo, 0),
                preferences().get("link_wifi_password_" + serialNo, ""));
    }

    /** Saves the Wi-Fi switch and mode; a given network replaces the stored one. */
    public void saveWiFiPreferencesSetting(String serialNo, boolean on, int mode, WifiConfiguration config) {
        preferences().put("link_wifi_switch_" + serialNo, on);
        preferences().put("link_wifi_mode_" + serialNo, mode);
        if (config != null) {
            boolean wpa = config.preSharedKey != null;
            boolean wep = !wpa && config.wepKeys[0] != null;
            preferences().put("link_wifi_ssid_" + serialNo, config.SSID == null ? "" : config.SSID);
            preferences().put("link_wifi_security_" + serialNo, wpa ? 2 : wep ? 1 : 0);
            preferences().put("link_wifi_password_" + serialNo, wpa ? config.preSharedKey : wep ? config.wepKeys[0] : "");
        }
    }

    public int getUSBMode(String serialNo) {
        return preferences().get("link_usb_mode_" + serialNo, 0);
    }

    public void saveUSBPreferencesSetting(String serialNo, int mode) {
        preferences().put("link_usb_mode_" + serialNo, mode);
    }
}
