package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicBean implements Serializable {

    protected String type;

    public String getType() {
        return type;
    }
}
