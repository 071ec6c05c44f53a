package com.renvenix.diagnosemodule.bean;


public class VoltageBpsBean extends BasicBean {

    private int pinIndex;

    public int getPinIndex() {
        return pinIndex;
    }

    private int value;

    public int getValue() {
        return value;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
