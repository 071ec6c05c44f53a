package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class DiagnoseBaseInfoListInfo implements Serializable {

    private String base_id;

    public String getBase_id() {
        return base_id;
    }

    private boolean favorites;

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    private String car_model;

    public String getCar_model() {
        return car_model;
    }

    private String car_brand;

    public String getCar_brand() {
        return car_brand;
    }

    private String car_year;

    public String getCar_year() {
        return car_year;
    }

    private String path;

    public String getPath() {
        return path;
    }

    private String vin;

    public String getVin() {
        return vin;
    }

    private String created;

    public String getCreated() {
        return created;
    }

    private String level;

    public String getLevel() {
        return level;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
