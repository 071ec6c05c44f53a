package com.renvenix.diagnosemodule.bean;


public class BasicCombineMenuBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
