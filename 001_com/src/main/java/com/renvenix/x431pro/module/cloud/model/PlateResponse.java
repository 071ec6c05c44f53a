package com.renvenix.x431pro.module.cloud.model;

/** The report cloud's answer to a plate look-up by VIN. */
public class PlateResponse extends CloudBaseResponse {
    private PlateInfo data;

    public PlateInfo getData() {
        return data;
    }
}
