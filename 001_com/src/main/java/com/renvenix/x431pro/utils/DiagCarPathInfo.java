package com.renvenix.x431pro.utils;

/** Where a vehicle's diagnosis software lies: its package folder and the version folder (lib path) to run. */
public class DiagCarPathInfo {
    private String vehicle_path;
    private String lib_path;
    private String version;

    public DiagCarPathInfo(String vehiclePath, String libPath, String version) {
        this.vehicle_path = vehiclePath;
        this.lib_path = libPath;
        this.version = version;
    }

    public String getVehicle_path() { return vehicle_path; }
    public String getLib_path() { return lib_path; }
    public String getVersion() { return version; }
}
