/*
 * Data holder for a list of RecentVehicleInfo entries, built on BaseModel; it only stores and
 * returns the list reference it is given.
 */
package com.renvenix.x431pro.activity.WebRemote.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class RecentVehiclesList extends BaseModel {

    /**
     * Null until the setter is called; the getter returns the same reference that was passed to
     * the setter.
     */
    private List<RecentVehicleInfo> recentVehiclesList;

    public List<RecentVehicleInfo> getRecentVehiclesList() {
        return recentVehiclesList;
    }

    public void setRecentVehiclesList(List<RecentVehicleInfo> recentVehiclesList) {
        this.recentVehiclesList = recentVehiclesList;
    }
}
