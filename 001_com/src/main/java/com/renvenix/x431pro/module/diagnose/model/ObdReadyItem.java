package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class ObdReadyItem implements Serializable {

    public ObdReadyItem(String abbreviation, String name) {
        this.abbreviation = abbreviation;
        this.name = name;
    }

    private String abbreviation;

    public String getAbbreviation() {
        return abbreviation;
    }

    private String name;

    public String getName() {
        return name;
    }

    private boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
