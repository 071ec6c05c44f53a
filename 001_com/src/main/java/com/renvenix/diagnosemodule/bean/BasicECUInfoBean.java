package com.renvenix.diagnosemodule.bean;


public class BasicECUInfoBean extends BasicBean {

    private int odo_type;

    public int getOdo_type() {
        return odo_type;
    }

    private String value;

    public String getValue() {
        return value;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private String id;

    public String getId() {
        return id;
    }
}
