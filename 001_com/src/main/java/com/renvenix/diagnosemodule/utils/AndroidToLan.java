package com.renvenix.diagnosemodule.utils;

public class AndroidToLan {

    private String lanId;

    public String getLanId() {
        return lanId;
    }
}
