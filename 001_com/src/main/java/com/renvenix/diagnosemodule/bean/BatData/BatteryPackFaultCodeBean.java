/*
 * Groups a sub-mode, a count and a list of BatteryPackFaultCodeDtcBean entries. cnts is set
 * separately and is neither derived from nor checked against the size of dtcs, which stays null
 * until setDtcs is called.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/**
 * 电池包故障码
 */
public class BatteryPackFaultCodeBean extends BasicBean {


    private int sub_Mode;
    private int cnts;
    private ArrayList<BatteryPackFaultCodeDtcBean> dtcs;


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

    public ArrayList<BatteryPackFaultCodeDtcBean> getDtcs() {
        return dtcs;
    }

    public void setDtcs(ArrayList<BatteryPackFaultCodeDtcBean> dtcs) {
        this.dtcs = dtcs;
    }


}
