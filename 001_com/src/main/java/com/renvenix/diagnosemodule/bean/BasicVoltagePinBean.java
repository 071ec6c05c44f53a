/*
 * Stores a protocol type number and a list of VoltageBpsBean entries alongside whatever BasicBean
 * holds, with plain getters and setters for both.
 */
package com.renvenix.diagnosemodule.bean;


import java.util.ArrayList;

public class BasicVoltagePinBean extends BasicBean {

    /**
     * 协议类型
     */
    private int dataType;

    private ArrayList<VoltageBpsBean> voltageBpsBeanArrayList;

    /**
     * The list starts empty, not null, so callers can add entries at once; the setter can still
     * replace it, even with null.
     */
    public BasicVoltagePinBean() {
        voltageBpsBeanArrayList = new ArrayList<>();
    }


    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ArrayList<VoltageBpsBean> getVoltageBpsBeanArrayList() {
        return voltageBpsBeanArrayList;
    }

    public void setVoltageBpsBeanArrayList(ArrayList<VoltageBpsBean> voltageBpsBeanArrayList) {
        this.voltageBpsBeanArrayList = voltageBpsBeanArrayList;
    }

}
