package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class CaliFuncSubitemBean implements Serializable {

    private int pos;

    public int getPos() {
        return pos;
    }

    private String name;

    public String getName() {
        return name;
    }
}
