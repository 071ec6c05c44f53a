/*
 * Answers device IOT state queries on top of BaseAction: queryDeviceState ignores the iotSn it is
 * given and returns a new DeviceStateResponse with code -1, sending no request and never throwing
 * the declared HttpException.
 */
package com.renvenix.x431pro.module.shareMaintenance.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.shareMaintenance.model.DeviceStateResponse;

public class ShareMaintenanceAction extends BaseAction {
    public ShareMaintenanceAction(Context mContext) {
        super(mContext);
    }

    /**
     * 模块设备IOT状态
     * @param iotSn
     * @throws HttpException
     */
    public DeviceStateResponse queryDeviceState(String  iotSn) throws HttpException {

        DeviceStateResponse deviceStateResponse = new DeviceStateResponse();
        deviceStateResponse.setCode(-1);
        return deviceStateResponse;
    }

}
