/*
 * Holds the data for one vehicle plate record: the plate number and its image value, VIN, CVN,
 * owner and vehicle ids, a status, a software id, and model names and years. All ten fields are
 * strings that start out empty, so a freshly built object returns "" from every getter. Each field
 * has one plain getter and setter pair that store and return the value as is.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * 车牌信息
 */
public class PlateInfo extends BaseModel {

    /**
     * The empty-string defaults hold until a setter runs. Only an explicit null passed to a setter
     * makes a getter return null.
     */
    private String vehicle_id = "";
    private String user_id = "";
    private String vin = "";
    private String cvn = "";
    private String plate_number = "";
    private String plate_number_image = "";
    private String status = "";
    private String software_id = "";
    private String models = "";
    private String model_years = "";

    public String getVehicle_id() {
        return vehicle_id;
    }

    /**
     * Setters do no validation or trimming, so any text, including null, is stored exactly as
     * given.
     */
    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCvn() {
        return cvn;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getPlate_number_image() {
        return plate_number_image;
    }

    public void setPlate_number_image(String plate_number_image) {
        this.plate_number_image = plate_number_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSoftware_id() {
        return software_id;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModel_years() {
        return model_years;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }
}
