/*
 * Cloud reply that adds a list of condition data records to the base response fields; the list
 * stays null until set.
 */
package com.renvenix.x431pro.module.conditionData;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

import java.util.List;

public class ConditionDataResponse extends CloudBaseResponse {

    private List<ConditionDataInfo> data;

    public List<ConditionDataInfo> getData() {
        return data;
    }

    public void setData(List<ConditionDataInfo> data) {
        this.data = data;
    }
}
