package com.renvenix.diagnosemodule.bean.BatData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackButtonBean extends BasicBean {

    private int task_id;

    public int getTask_id() {
        return task_id;
    }
}
