/*
 * Flash-device binding calls for a user that return a failure result right away, without using
 * their arguments or making any request.
 */
package com.renvenix.x431pro.module.cloud.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;

public class BindAction extends BaseAction {
    public BindAction(Context mContext) {
        super(mContext);
    }

    /**
     * Always returns a new bean with code -1, whatever cc_user_id is given.
     */
    public FlashBindBean getBindingFlashDevices(String cc_user_id) throws HttpException {
        FlashBindBean response = new FlashBindBean();
        response.setCode(-1);
        return response;
    }

    /**
     * Always returns a response with code -1, whatever the user, serial number and verification
     * code are.
     */
    public CloudBaseResponse bindingFlashDeviceBySN(String cc_user_id, String serial_number, String verify_code) throws HttpException {
        CloudBaseResponse response = new CloudBaseResponse();
        response.setCode(-1);
        return response;
    }

    /**
     * Always returns false.
     */
    public boolean unBindingFlashDevice(String cc_user_id, String serial_number) throws HttpException {
        return false;
    }
}
