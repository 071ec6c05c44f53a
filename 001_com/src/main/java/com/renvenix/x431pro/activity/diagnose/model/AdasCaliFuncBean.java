package com.renvenix.x431pro.activity.diagnose.model;

import com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean;
import java.util.List;

import java.io.Serializable;

public class AdasCaliFuncBean implements Serializable {

    private List<CaliFuncSubitemBean> beanList;

    public List<CaliFuncSubitemBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<CaliFuncSubitemBean> beanList) {
        this.beanList = beanList;
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
