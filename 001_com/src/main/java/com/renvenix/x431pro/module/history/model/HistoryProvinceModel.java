/*
 * Plain bean for one province record: ProvinceID, a CountryID and the Province name, each set and
 * read without checks.
 */
package com.renvenix.x431pro.module.history.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * Province
 */
public class HistoryProvinceModel extends BaseModel {
    /**
     * Java serialization compares this number when reading a stored province; changing it makes
     * copies written earlier unreadable.
     */
    private static final long serialVersionUID = -6429198346729713134L;
    //ProvinceID
    private int ProvinceID;
    //CountryID
    private int CountryID;
    //Province
    private String Province;

    public void setProvinceID(int ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public int getProvinceID() {
        return this.ProvinceID;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public int getCountryID() {
        return this.CountryID;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getProvince() {
        return this.Province;
    }

    /**
     * Prints all three fields; an unset name shows as null and unset ids as 0.
     */
    @Override
    public String toString() {
        return "HistoryProvinceModel [ProvinceID=" + ProvinceID + ", CountryID=" + CountryID + ", Province=" + Province + "]";
    }
}
