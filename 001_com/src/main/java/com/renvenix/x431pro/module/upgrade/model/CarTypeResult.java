package com.renvenix.x431pro.module.upgrade.model;

import java.util.List;

public class CarTypeResult extends WSResult {
    private List<CarType> carTypeList;

    public List<CarType> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(List<CarType> carTypeList) {
        this.carTypeList = carTypeList;
    }
}
