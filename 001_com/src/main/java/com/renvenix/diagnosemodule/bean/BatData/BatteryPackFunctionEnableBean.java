package com.renvenix.diagnosemodule.bean.BatData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackFunctionEnableBean extends BasicBean {

    public static class InfoBean {
    }

    private String info;

    public String getInfo() {
        return info;
    }
}
