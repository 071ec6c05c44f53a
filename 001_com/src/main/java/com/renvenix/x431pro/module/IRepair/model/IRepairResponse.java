/*
 * Carries an IRepairData payload as the data field of a response, on top of whatever BaseResponse
 * holds.
 */
package com.renvenix.x431pro.module.IRepair.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class IRepairResponse extends BaseResponse {
    private IRepairData data;

    public IRepairData getData() {
        return data;
    }

    public void setData(IRepairData data) {
        this.data = data;
    }
}
