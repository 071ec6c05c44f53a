package com.renvenix.diagnosemodule.bean;


public class VoltageBpsBean extends BasicBean {

    private int pinIndex;

    public int getPinIndex() {
        return pinIndex;
    }

    private String value;

    public String getValue() {
        return value;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
