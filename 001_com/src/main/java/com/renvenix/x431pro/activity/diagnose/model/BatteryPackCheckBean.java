/*
 * Plain data holder for one battery-pack check result: a numeric battery serial, the name of the
 * checked item and an integer status, with a toString that prints all three fields.
 */
package com.renvenix.x431pro.activity.diagnose.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class BatteryPackCheckBean extends BaseModel {

    private int batterySn;

    private String checkItem;

    private int status;

    public BatteryPackCheckBean(){
    }

    public int getBatterySn() {
        return batterySn;
    }

    public void setBatterySn(int batterySn) {
        this.batterySn = batterySn;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // checkItem is wrapped in single quotes, so a null item prints as 'null'. The two ints
        // print in decimal, for example batterySn=3.
        String sb = "BatteryPackCheckBean{" +
                "batterySn=" + batterySn +
                ", checkItem='" + checkItem + '\'' +
                ", status=" + status +
                '}';
        return sb;
    }
}
