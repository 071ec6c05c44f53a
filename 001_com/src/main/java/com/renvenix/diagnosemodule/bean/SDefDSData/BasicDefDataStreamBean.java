package com.renvenix.diagnosemodule.bean.SDefDSData;


import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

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

    /** The same stream as a plain data stream row (its unit not yet converted). */
    public BasicDataStreamBean toDataStreamBean() {
        BasicDataStreamBean bean = new BasicDataStreamBean();
        bean.setSn(sn);
        bean.setTitle(title);
        bean.setValue(value);
        bean.setUnit(unit);
        return bean;
    }
}
