/*
 * Carries one OrderRecordModel as the payload of a BaseResponse.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class OrderRecordStateResponse extends BaseResponse {

    private OrderRecordModel data;

    public OrderRecordModel getData() {
        return data;
    }

    public void setData(OrderRecordModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The model is printed through its own toString, and a null payload shows as data=null;
        // fields of the base response are left out.
        final StringBuilder sb = new StringBuilder("OrderRecordStateResponse{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
