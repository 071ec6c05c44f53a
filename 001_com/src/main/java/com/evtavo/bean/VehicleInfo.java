package com.evtavo.bean;

import java.io.Serializable;

/**
 * One option of the car picker (brand with its pinyin, model, year, displacement); category says
 * which of them the option is.
 */
public class VehicleInfo implements Serializable {
    private String brand;
    private String pinyin;
    private String models;
    private String year;
    private String displacement;
    private int category;
    /** The letter the option is listed under. */
    private String index;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
