/*
 * Decodes a received frame body into an IotMessage: once setBodyHexString has filled hexBody,
 * resolve parses it, and an empty body leaves the previous message in place.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;


public class DataUpdateBean extends BaseIotBean {

    private IotMessage iotMessage;


    public IotMessage getIotMessage() {
        return iotMessage;
    }

    public void setIotMessage(IotMessage iotMessage) {
        this.iotMessage = iotMessage;
    }

    public void resolve() {
        if (TextUtils.isEmpty(getHexBody())) {
            return;
        }
        setIotMessage(new IotMessage(getHexBody()));
    }
}
