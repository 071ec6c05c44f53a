/*
 * Holds a network's SSID and capabilities text, and equality is decided by the SSID alone through
 * TextUtils.equals, which treats two null SSIDs as equal.
 */
package com.renvenix.wifiprinter;

import android.text.TextUtils;

public class WifiInfo {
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
     * Stores the value that getWifiCapabilities returns.
     */
    public void setWifiConnectState(String wifiCapabilities) {
        this.wifiCapabilities = wifiCapabilities;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }

        if(this==obj){
            return true;
        }
        WifiInfo item=(WifiInfo)obj;
        // Capabilities are ignored here, so two entries differ only by SSID.
        if(TextUtils.equals(getWifiSSID(), item.getWifiSSID())){
            return true;
        }else{
            return false;
        }
    }

}
