/*
 * Plain bean for one city record: its CityID, a ProvinceID (the same name HistoryProvinceModel
 * uses for its key) and the City name, all stored by setters without checks.
 */
package com.renvenix.x431pro.module.history.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * City
 */
public class HistoryCityModel extends BaseModel {
    private static final long serialVersionUID = -7649323006965783506L;
    //CityID
    private int CityID;
    //ProvinceID
    private int ProvinceID;
    //City
    private String City;

    public void setCityID(int CityID) {
        this.CityID = CityID;
    }

    public int getCityID() {
        return this.CityID;
    }

    public void setProvinceID(int ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public int getProvinceID() {
        return this.ProvinceID;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCity() {
        return this.City;
    }

    /**
     * Prints every field; an unset name shows as null and unset ids as 0.
     */
    @Override
    public String toString() {
        return "HistoryCityModel [CityID=" + CityID + ", ProvinceID=" + ProvinceID + ", City=" + City + "]";
    }
}
