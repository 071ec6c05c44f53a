package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class AdasCaliFuncBean implements Serializable {

    public static class List {
    }

    private List<CaliFuncSubitemBean> beanList;

    public List<CaliFuncSubitemBean> getBeanList() {
        return beanList;
    }

    private String type;

    public String getType() {
        return type;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
