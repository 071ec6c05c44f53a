package com.renvenix.diagnosemodule.bean;


public class BasicSpecMenuBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String secondTitle;

    public String getSecondTitle() {
        return secondTitle;
    }
}
