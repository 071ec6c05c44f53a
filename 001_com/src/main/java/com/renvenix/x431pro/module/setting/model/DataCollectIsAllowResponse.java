/*
 * Wraps one DataCollectIsAllowInfo as the data payload of a CloudBaseResponse, read and written
 * through a plain getter and setter.
 */
package com.renvenix.x431pro.module.setting.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

public class DataCollectIsAllowResponse extends CloudBaseResponse {
    private DataCollectIsAllowInfo data;

    public DataCollectIsAllowInfo getData() {
        return data;
    }

    public void setData(DataCollectIsAllowInfo data) {
        this.data = data;
    }
}
