package com.renvenix.physics.downloadbin;

public class DownloadBinUpdate {

    private String vehicleVoltage;

    public String getVehicleVoltage() {
        return vehicleVoltage;
    }
}
