package com.renvenix.x431pro.module.upgrade.model;

import java.util.List;

public class CarSeriesResult extends WSResult {
    private List<CarSeries> carSeriesList;

    public List<CarSeries> getCarSeriesList() {
        return carSeriesList;
    }

    public void setCarSeriesList(List<CarSeries> carSeriesList) {
        this.carSeriesList = carSeriesList;
    }
}
