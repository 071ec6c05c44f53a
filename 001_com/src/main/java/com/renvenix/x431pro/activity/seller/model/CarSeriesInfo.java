package com.renvenix.x431pro.activity.seller.model;

import java.io.Serializable;
import java.util.List;

/** A car series and its sub-series. */
public class CarSeriesInfo implements Serializable {
    private String carSeriesName;
    private List<CarSeriesInfo> subList;

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public List<CarSeriesInfo> getSubList() {
        return subList;
    }

    public void setSubList(List<CarSeriesInfo> subList) {
        this.subList = subList;
    }
}
