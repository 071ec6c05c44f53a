package com.renvenix.diagnosemodule.bean;


public class BasicReadVehInfoBean extends BasicBean {

    private int subType;

    public int getSubType() {
        return subType;
    }

    private BasicSystemStatusBean sysBean;

    public BasicSystemStatusBean getSysBean() {
        return sysBean;
    }
}
