package com.renvenix.diagnosemodule.bean;


public class BasicFlowChartData extends BasicBean {

    private int status;

    public int getStatus() {
        return status;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
