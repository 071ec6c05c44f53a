/*
 * Describes one selectable function entry with a name, a task id, a text id and an enabled flag.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackFunctionBean extends BasicBean {

    /**
     * Leaves txt_Id at 0, enable false and name null.
     */
    public BatteryPackFunctionBean() {
    }

    /**
     * Fixes txt_Id at 125 and turns the entry on. It stores type in the type field inherited from
     * BasicBean.
     */
    public BatteryPackFunctionBean(String name, int task_Id, String type) {
        txt_Id = 125;
        this.name = name;
        this.task_Id = task_Id;
        enable = true;
        this.type = type;
    }

    private int txt_Id;
    private boolean enable;
    private String name;
    private int task_Id;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getTxtId() {
        return txt_Id;
    }

    /**
     * Takes an Integer that is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public void setTxtId(Integer txtId) {
        this.txt_Id = txtId;
    }

    public String getName() {
        // Returns an empty string in place of a null or empty name.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskId() {
        return task_Id;
    }

    public void setTaskId(int taskId) {
        this.task_Id = taskId;
    }
}
