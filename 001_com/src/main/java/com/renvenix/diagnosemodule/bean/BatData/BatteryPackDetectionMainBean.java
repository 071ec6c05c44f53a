/*
 * Describes a main detection screen: a sub-mode, a title, a list of BatteryPackFunctionBean
 * entries and a list of BatteryPackInfoBean rows. function is typed as List while info is typed as
 * ArrayList, so setInfo accepts only ArrayList instances.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;
import java.util.List;

public class BatteryPackDetectionMainBean extends BasicBean {

    private int sub_mode;
    private String title;
    /**
     * Both lists are null until their setters run.
     */
    private List<BatteryPackFunctionBean> function;
    private ArrayList<BatteryPackInfoBean> info;

    public List<BatteryPackFunctionBean> getFunction() {
        return function;
    }

    public void setFunction(List<BatteryPackFunctionBean> function) {
        this.function = function;
    }

    public ArrayList<BatteryPackInfoBean> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<BatteryPackInfoBean> info) {
        this.info = info;
    }



    public int getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(int sub_mode) {
        this.sub_mode = sub_mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
