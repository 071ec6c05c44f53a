/*
 * Bundles a sub-mode, a count and a List of BatteryPackInfoBean rows for one group's data stream.
 * The list is stored and returned by reference and stays null until setInfo runs.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class BatteryPackGroupDataStreamBean extends BasicBean {

    private int sub_Mode;
    private int cnts;
    private List<BatteryPackInfoBean> info;


    public int getSub_Mode() {
        return sub_Mode;
    }

    public void setSub_Mode(int sub_Mode) {
        this.sub_Mode = sub_Mode;
    }

    public int getCnts() {
        return cnts;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public List<BatteryPackInfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<BatteryPackInfoBean> info) {
        this.info = info;
    }
}
