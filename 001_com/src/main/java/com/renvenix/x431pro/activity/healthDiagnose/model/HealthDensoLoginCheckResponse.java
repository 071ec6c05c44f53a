/*
 * Cloud response whose data field carries a DensoLoginCheckData payload, exposed only through a
 * plain getter and setter.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

public class HealthDensoLoginCheckResponse extends CloudBaseResponse {

    private DensoLoginCheckData data;

    public DensoLoginCheckData getData() {
        return data;
    }

    public void setData(DensoLoginCheckData data) {
        this.data = data;
    }


}
