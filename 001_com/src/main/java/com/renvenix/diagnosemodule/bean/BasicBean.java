package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
