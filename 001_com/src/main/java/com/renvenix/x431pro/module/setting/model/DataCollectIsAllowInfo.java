/*
 * Groups the three lists carried by a data collection check: read system names, unread system
 * names and DataCollectIsAllowFunSysInfo entries. DataCollectIsAllowResponse holds one instance as
 * its data. Each getter returns the same list reference that was set, so a caller's changes to it
 * show up here, and any field never set stays null.
 */
package com.renvenix.x431pro.module.setting.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class DataCollectIsAllowInfo extends BaseModel {
    private List<String> readSystemList;
    private List<String> unReadSystemList;
    private List<DataCollectIsAllowFunSysInfo> fun_data;

    public List<String> getReadSystemList() {
        return readSystemList;
    }

    public void setReadSystemList(List<String> readSystemList) {
        this.readSystemList = readSystemList;
    }

    public List<String> getUnReadSystemList() {
        return unReadSystemList;
    }

    public void setUnReadSystemList(List<String> unReadSystemList) {
        this.unReadSystemList = unReadSystemList;
    }

    public List<DataCollectIsAllowFunSysInfo> getFun_data() {
        return fun_data;
    }

    public void setFun_data(List<DataCollectIsAllowFunSysInfo> fun_data) {
        this.fun_data = fun_data;
    }
}
