package com.renvenix.common.tools.model;

import java.io.Serializable;

/**
 * A diagnosis software that the automatic search found for a VIN: its id, model and year.
 */
public class AutoSearchSoftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String softID;
    private String model;
    private String year;

    public String getSoftID() {
        return softID;
    }

    public void setSoftID(String softID) {
        this.softID = softID;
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
