/*
 * Holds one entry of two strings, a system name index and a function type, as a BaseModel;
 * DataCollectIsAllowInfo keeps a list of these entries in its fun_data field.
 */
package com.renvenix.x431pro.module.setting.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class DataCollectIsAllowFunSysInfo extends BaseModel {
    private String sys_name_index;
    private String function_type;

    public String getSys_name_index() {
        return sys_name_index;
    }

    public void setSys_name_index(String sys_name_index) {
        this.sys_name_index = sys_name_index;
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }
}
