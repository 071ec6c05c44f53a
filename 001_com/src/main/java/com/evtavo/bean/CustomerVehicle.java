package com.evtavo.bean;

import java.io.Serializable;

/**
 * A vehicle of a customer, by VIN.
 */
public class CustomerVehicle implements Serializable {
    private String vin;
    private String make;
    private String model;
    private String year;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
