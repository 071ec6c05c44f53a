package com.renvenix.x431pro.activity.diagnose.model;

import com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean;
import java.util.List;

import java.io.Serializable;

public class AdasCaliFuncBean implements Serializable {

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
