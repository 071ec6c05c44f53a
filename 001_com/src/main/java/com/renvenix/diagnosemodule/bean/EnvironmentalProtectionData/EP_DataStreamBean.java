package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_DataStreamBean extends BasicBean {

    private String dsName;

    public String getDsName() {
        return dsName;
    }

    private String value;

    public String getValue() {
        return value;
    }

    private String dsUnit;

    public String getDsUnit() {
        return dsUnit;
    }
}
