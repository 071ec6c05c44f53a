/*
 * Server response wrapping one SelectDataFlowListInfo in data, which stays null until set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SelectDataFlowListResponse extends BaseResponse {
    private SelectDataFlowListInfo data;

    public SelectDataFlowListInfo getData() {
        return data;
    }

    public void setData(SelectDataFlowListInfo data) {
        this.data = data;
    }
}
