package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;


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
