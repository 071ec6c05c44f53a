package com.renvenix.diagnosemodule.bean.BatData;


import com.renvenix.diagnosemodule.bean.BasicButtonBean;

public class BatteryPackButtonBean extends BasicButtonBean {

    private int task_id;

    public int getTask_id() {
        return task_id;
    }
}
