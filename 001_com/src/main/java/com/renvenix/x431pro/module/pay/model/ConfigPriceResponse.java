package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ConfigPriceResponse extends BaseResponse {
    private String softConfName;
    private double price;
    private String currencyName;

    public String getSoftConfName() {
        return softConfName;
    }

    public void setSoftConfName(String softConfName) {
        this.softConfName = softConfName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
