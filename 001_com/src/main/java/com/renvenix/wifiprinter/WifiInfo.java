package com.renvenix.wifiprinter;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
     * Sets the value read back by getWifiCapabilities.
     */
    public void setWifiConnectState(String wifiCapabilities) {
        this.wifiCapabilities = wifiCapabilities;
    }

    /**
     * Two entries with the same SSID are equal whatever their capabilities; TextUtils.equals also
     * treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        AppMethodBeat.i(90566);
        if (obj == null){
            AppMethodBeat.o(90566);
            return false;
        }

        if(this==obj){
            AppMethodBeat.o(90566);
            return true;
        }
        WifiInfo item=(WifiInfo)obj;
        if(TextUtils.equals(getWifiSSID(), item.getWifiSSID())){
            AppMethodBeat.o(90566);
            return true;
        }else{
            AppMethodBeat.o(90566);
            return false;
        }
    }

}
