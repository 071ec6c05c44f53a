/*
 * Holds the data for a multiple-input screen: a sub-mode, a title, a selback flag, button label
 * strings and a list of BatteryPackMultipleInputInfoBean entries. It has the same fields and
 * accessors as BatteryPackCurrentPackBean, but neither type extends the other.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class BatteryPackMultipleInputBean extends BasicBean {

    private int sub_Mode;
    private String title;
    private boolean selback;
    private ArrayList<String> buttondata;
    /**
     * Both lists are null until set, and the getters hand back the stored lists themselves.
     */
    private ArrayList<BatteryPackMultipleInputInfoBean> info;

    public ArrayList<String> getButtondata() {
        return buttondata;
    }

    public void setButtondata(ArrayList<String> buttondata) {
        this.buttondata = buttondata;
    }

    public int getSub_Mode() {
        return sub_Mode;
    }

    public void setSub_Mode(int sub_Mode) {
        this.sub_Mode = sub_Mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelback() {
        return selback;
    }

    public void setSelback(boolean selback) {
        this.selback = selback;
    }

    public ArrayList<BatteryPackMultipleInputInfoBean> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<BatteryPackMultipleInputInfoBean> info) {
        this.info = info;
    }

}
