/*
 * Holds one IPv4 interface's settings as plain strings: broadcast address, subnet mask and local
 * IP set at construction, with gateway, DNS and vehicle gateway details added later through
 * setters. No value is parsed or checked, so any text, including empty or null, is stored exactly
 * as passed.
 */
package com.renvenix.physics.utils;

public class Inet4BroadcastAddress {
    private String broadcastAddress;
    private String subNetMaskAddress;
    private String localIPAddress;
    private String networkGatewayAddress;
    private String dnsAddress;
    private String needConfigVehicleGateway;//该车网关是否需要手动配置
    private String vehicleNetworkGatewayAddress;

    /**
     * Gateway and DNS start as empty strings, but the two vehicle fields are not set here and stay
     * null until their setters run.
     */
    public Inet4BroadcastAddress(String broadcastAddress, String subNetMaskAddress, String localIPAddress) {
        this.broadcastAddress = broadcastAddress;
        this.subNetMaskAddress = subNetMaskAddress;
        this.localIPAddress = localIPAddress;
        this.networkGatewayAddress = "";
        this.dnsAddress = "";
    }

    /**
     * Delegates with empty strings, so the five non-vehicle fields are never null after
     * construction.
     */
    public Inet4BroadcastAddress() {
        this("", "", "");
    }

    public String getBroadcastAddress() {
        return broadcastAddress;
    }

    public void setBroadcastAddress(String broadcastAddress) {
        this.broadcastAddress = broadcastAddress;
    }

    public String getSubNetMaskAddress() {
        return subNetMaskAddress;
    }

    public void setSubNetMaskAddress(String subNetMaskAddress) {
        this.subNetMaskAddress = subNetMaskAddress;
    }

    public String getLocalIPAddress() {
        return localIPAddress;
    }

    public void setLocalIPAddress(String localIPAddress) {
        this.localIPAddress = localIPAddress;
    }

    public String getNetworkGatewayAddress() {
        return networkGatewayAddress;
    }

    public void setNetworkGatewayAddress(String networkGatewayAddress) {
        this.networkGatewayAddress = networkGatewayAddress;
    }

    public String getDnsAddress() {
        return dnsAddress;
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public String getNeedConfigVehicleGateway() {
        return needConfigVehicleGateway;
    }

    /**
     * The flag is stored as text and never interpreted here, so callers must agree on what values
     * mean yes or no.
     */
    public void setNeedConfigVehicleGateway(String needConfigVehicleGateway) {
        this.needConfigVehicleGateway = needConfigVehicleGateway;
    }

    public String getVehicleNetworkGatewayAddress() {
        return vehicleNetworkGatewayAddress;
    }

    public void setVehicleNetworkGatewayAddress(String vehicleNetworkGatewayAddress) {
        this.vehicleNetworkGatewayAddress = vehicleNetworkGatewayAddress;
    }

    @Override
    public String toString() {
        // The output covers five fields; the manual-configuration flag and the vehicle gateway
        // address never appear, even when they are set.
        String inet4BroadcastAddress = "Inet4BroadcastAddress{" +
                "broadcastAddress='" + broadcastAddress + '\'' +
                ", subNetMaskAddress='" + subNetMaskAddress + '\'' +
                ", localIPAddress='" + localIPAddress + '\'' +
                ", networkGatewayAddress='" + networkGatewayAddress + '\'' +
                ", dnsAddress='" + dnsAddress + '\'' +
                '}';
        return inet4BroadcastAddress;
    }
}
