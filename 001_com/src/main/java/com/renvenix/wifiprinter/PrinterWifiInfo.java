/*
 * Holds one printer network's SSID and capabilities text. Equality compares only the SSID, so
 * entries with equal SSIDs but different capabilities count as equal, and two null SSIDs also
 * match.
 */
package com.renvenix.wifiprinter;

import android.text.TextUtils;

public class PrinterWifiInfo {
    private String wifiSSID;
    private String wifiCapabilities;

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getWifiCapabilities() {
        return wifiCapabilities;
    }

    /**
     * Despite its name, this sets the value that getWifiCapabilities returns.
     */
    public void setWifiConnectState(String wifiCapabilities) {
        this.wifiCapabilities = wifiCapabilities;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
        {
            return false;
        }

        if(this == obj)
        {
            return true;
        }
        PrinterWifiInfo item = (PrinterWifiInfo)obj;
        if(TextUtils.equals(getWifiSSID(), item.getWifiSSID()))
        {
            return true;}
        else
        {
            return false;
        }
    }

}
