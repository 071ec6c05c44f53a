/*
 * Carries a titled battery-pack information screen: a sub-mode number, a count, and three separate
 * lists of BatteryPackGroupInfoBean rows, kept apart as base, warning and package entries. The
 * getters and setters pass the lists by reference, so any change a caller makes to a returned list
 * shows up in this bean.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class BatteryPackBasicInfoBean extends BasicBean {

    private String title;
    private int sub_Mode;
    /**
     * cnts is stored on its own; nothing here ties it to the size of any of the three lists.
     */
    private int cnts;
    /**
     * All three lists start as null because no constructor fills them, so callers must check for
     * null or set the lists first.
     */
    private ArrayList<BatteryPackGroupInfoBean> base_info;
    private ArrayList<BatteryPackGroupInfoBean> warn_info;
    private ArrayList<BatteryPackGroupInfoBean> pkg_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public ArrayList<BatteryPackGroupInfoBean> getBase_info() {
        return base_info;
    }

    public void setBase_info(ArrayList<BatteryPackGroupInfoBean> base_info) {
        this.base_info = base_info;
    }

    public ArrayList<BatteryPackGroupInfoBean> getWarn_info() {
        return warn_info;
    }

    public void setWarn_info(ArrayList<BatteryPackGroupInfoBean> warn_info) {
        this.warn_info = warn_info;
    }

    public ArrayList<BatteryPackGroupInfoBean> getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(ArrayList<BatteryPackGroupInfoBean> pkg_info) {
        this.pkg_info = pkg_info;
    }


}
