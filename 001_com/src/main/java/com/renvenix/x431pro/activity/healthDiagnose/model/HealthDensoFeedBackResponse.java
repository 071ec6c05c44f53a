/*
 * Cloud response whose data field carries a DensoUploadFeedBackData payload, read and written only
 * through a plain getter and setter.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

public class HealthDensoFeedBackResponse extends CloudBaseResponse {

    private DensoUploadFeedBackData data;

    public DensoUploadFeedBackData getData() {
        return data;
    }

    public void setData(DensoUploadFeedBackData data) {
        this.data = data;
    }
}
