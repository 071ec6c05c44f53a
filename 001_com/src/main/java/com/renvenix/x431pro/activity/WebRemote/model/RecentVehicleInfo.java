package com.renvenix.x431pro.activity.WebRemote.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * A recently diagnosed vehicle, as DiagnoseUtils records it (JSON in the preference
 * "recent_diagnose_vehicle_info") and the web remote page lists it.
 */
public class RecentVehicleInfo extends BaseModel {
    private String car_brand;
    private String car_packageid;
    private String area_id;
    private String car_model;
    private String car_vin;
    private String sn;

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_packageid() {
        return car_packageid;
    }

    public void setCar_packageid(String car_packageid) {
        this.car_packageid = car_packageid;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
