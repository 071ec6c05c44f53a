package com.renvenix.diagnosemodule.bean;


public class BasicTMPSActiveInfo extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
