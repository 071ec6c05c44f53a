package com.renvenix.x431pro.module.diagnose.model;

import java.util.ArrayList;
import java.io.Serializable;

public class SerializableMap implements Serializable {

    private ArrayList<Object> map = new ArrayList<>();

    public ArrayList<Object> getMap() {
        return map;
    }

    public void setMap(ArrayList<Object> map) {
        this.map = map;
    }
}
