package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_CommonData extends BasicBean {

    private String hexData;

    public String getHexData() {
        return hexData;
    }
}
