package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class ObdConnError implements Serializable {

    public ObdConnError(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }

    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
