/*
 * Carries a device type as an int and an in-use flag kept as a String, not a boolean, so this
 * class does no parsing of the flag.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class DeviceStateModel extends BaseModel {

    private int deviceType;
    private String isUsing;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getIsUsing() {
        return isUsing;
    }

    public void setIsUsing(String isUsing) {
        this.isUsing = isUsing;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceStateModel{");
        sb.append("deviceType=").append(deviceType);
        // Neither field is quoted here, so a null flag prints as isUsing=null and an empty one
        // prints as isUsing=.
        sb.append(", isUsing=").append(isUsing);
        sb.append('}');
        return sb.toString();
    }
}
