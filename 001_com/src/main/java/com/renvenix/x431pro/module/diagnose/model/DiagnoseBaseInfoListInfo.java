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
}
