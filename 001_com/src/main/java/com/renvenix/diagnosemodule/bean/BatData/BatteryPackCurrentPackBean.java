/*
 * Holds the data for a menu screen: a sub-mode, a title, a selback flag, a list of button label
 * strings and a list of BatteryPackMultipleInputInfoBean entries. Its fields match those of
 * BatteryPackMultipleInputBean one for one. The two types share only BasicBean, so one cannot be
 * passed where the other is expected.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/**
 *  切换包当前菜单
 */
public class BatteryPackCurrentPackBean extends BasicBean {

    private int sub_Mode;
    private String title;
    private boolean selback;
    /**
     * Both lists stay null until their setters run, and the getters return the stored list itself.
     */
    private ArrayList<String> buttondata;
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
