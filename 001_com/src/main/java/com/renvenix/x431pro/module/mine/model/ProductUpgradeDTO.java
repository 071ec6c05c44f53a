package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class ProductUpgradeDTO implements Serializable {
    private String freeEndTime;

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }
}
