/*
 * Wraps one DataCollectListInfo payload inside a CloudBaseResponse, read and written through a
 * plain getter and setter.
 */
package com.renvenix.x431pro.module.setting.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

public class DataCollectFileResponse extends CloudBaseResponse {

    private DataCollectListInfo data;

    public DataCollectListInfo getData() {
        return data;
    }

    public void setData(DataCollectListInfo data) {
        this.data = data;
    }
}
