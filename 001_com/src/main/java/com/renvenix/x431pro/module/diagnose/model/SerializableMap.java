package com.renvenix.x431pro.module.diagnose.model;

import java.util.HashMap;
import java.util.Map;
import java.io.Serializable;

public class SerializableMap implements Serializable {

    private Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
