/*
 * Carries a DeviceStateModel as the data payload of a BaseResponse; null until setData is called.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class DeviceStateResponse extends BaseResponse {

    private DeviceStateModel data;

    public DeviceStateModel getData() {
        return data;
    }

    public void setData(DeviceStateModel data) {
        this.data = data;
    }
}
