package com.renvenix.diagnosemodule.bean.SDefDSData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicDefDataStreamBean extends BasicBean {

    private int sn;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    private String standardvalueStatus;

    public void setStandardvalueStatus(String standardvalueStatus) {
        this.standardvalueStatus = standardvalueStatus;
    }
}
