package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class CarIconRefeshBean implements Serializable {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
