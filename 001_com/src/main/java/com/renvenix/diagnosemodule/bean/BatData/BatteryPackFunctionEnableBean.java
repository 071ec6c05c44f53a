package com.renvenix.diagnosemodule.bean.BatData;


import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;
import java.util.List;

/** Which battery-pack functions the engine enables now: one entry per function task id. */
public class BatteryPackFunctionEnableBean extends BasicBean {

    public static class InfoBean implements java.io.Serializable {
        private int task_id;
        private boolean enabled;

        public int getTask_id() {
            return task_id;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private List<InfoBean> info = new ArrayList<>();

    public List<InfoBean> getInfo() {
        return info;
    }
}
