package com.renvenix.physics.wifi.custom;

/** One network of a Wi-Fi scan as the network list shows it. */
public class AccessPointCustomInterface {

    public String ssid;
    /** State text (e.g. "connected"); empty when none. */
    public String summary;
    public boolean isActive;
    /** Signal in dBm; Integer.MAX_VALUE when not in range. */
    public int rssi = Integer.MAX_VALUE;
    /** 0 open, 1 WEP, 2 WPA/WPA2. */
    public int security;

    @Override
    public String toString() {
        return "AccessPoint{ssid=" + ssid + ", rssi=" + rssi + ", security=" + security + ", active=" + isActive + "}";
    }
}
