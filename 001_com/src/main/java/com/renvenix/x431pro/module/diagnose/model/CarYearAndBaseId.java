/*
 * Holds a vehicle's car year and base id as a pair of strings, with plain getters and setters and
 * no parsing or checks, so either value may be null or empty.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * Model for x431pro - Car Year And BaseId
 */
public class CarYearAndBaseId extends BaseModel {
    private String car_year;
    private String base_id;


    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getBase_id() {
        return base_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }
}
