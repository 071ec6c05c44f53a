package com.renvenix.x431pro.module.shareMaintenance.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * The pay-per-use price of one car software on the shared device: price id, software name, price
 * and currency.
 */
public class DiagCarPriceModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    private long id;
    private String softName;
    private String price;
    private String currency;

    public long getId() {
        return id;
    }

    public String getSoftName() {
        return softName;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
