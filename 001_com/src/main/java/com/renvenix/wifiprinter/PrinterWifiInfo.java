package com.renvenix.wifiprinter;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
     * Despite the name, this sets the string returned by getWifiCapabilities.
     */
    public void setWifiConnectState(String wifiCapabilities) {
        this.wifiCapabilities = wifiCapabilities;
    }

    /**
     * Equality depends on SSID alone; capabilities are ignored, and two null SSIDs count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        AppMethodBeat.i(89694);
        if (obj == null)
        {
            AppMethodBeat.o(89694);
            return false;
        }

        if(this == obj)
        {
            AppMethodBeat.o(89694);
            return true;
        }
        PrinterWifiInfo item = (PrinterWifiInfo)obj;
        if(TextUtils.equals(getWifiSSID(), item.getWifiSSID()))
        {
            AppMethodBeat.o(89694);
            return true;}
        else
        {
            AppMethodBeat.o(89694);
            return false;
        }
    }

}
