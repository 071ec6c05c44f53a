package com.renvenix.diagnosemodule.bean.BatData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatDataDsBaseData extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String dsStandardValue;

    public String getDsStandardValue() {
        return dsStandardValue;
    }

    private int dsValueStatus;

    public int getDsValueStatus() {
        return dsValueStatus;
    }

    private String dsValue;

    public String getDsValue() {
        return dsValue;
    }

    private String unit;

    public String getUnit() {
        return unit;
    }

    private int dsType;

    public int getDsType() {
        return dsType;
    }

    private String dsID;

    public String getDsID() {
        return dsID;
    }
}
