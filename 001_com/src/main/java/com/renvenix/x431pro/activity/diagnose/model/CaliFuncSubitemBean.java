package com.renvenix.x431pro.activity.diagnose.model;

import java.util.ArrayList;
import java.io.Serializable;

public class CaliFuncSubitemBean implements Serializable {

    private ArrayList<Object> pos = new ArrayList<>();

    public ArrayList<Object> getPos() {
        return pos;
    }

    private String name;

    public String getName() {
        return name;
    }
}
