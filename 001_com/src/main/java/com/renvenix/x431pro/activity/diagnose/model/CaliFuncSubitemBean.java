package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class CaliFuncSubitemBean implements Serializable {

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
