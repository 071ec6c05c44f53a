/*
 * Carries a list of OrderRecordModel with a public count field beside it.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class OrderRecordResponse extends BaseResponse {

    /**
     * Has no accessor and nothing here ties it to the list size; it is 0 until assigned.
     */
    public int count;
    private List<OrderRecordModel> data;

    public List<OrderRecordModel> getData() {
        return data;
    }

    public void setData(List<OrderRecordModel> data) {
        this.data = data;
    }
}
