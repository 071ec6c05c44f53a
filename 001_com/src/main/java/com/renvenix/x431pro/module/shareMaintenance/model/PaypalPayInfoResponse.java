/*
 * Carries one PaypalPayInfoModel as the payload of a BaseResponse.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class PaypalPayInfoResponse extends BaseResponse {

    private PaypalPayInfoModel data;

    public PaypalPayInfoModel getData() {
        return data;
    }

    public void setData(PaypalPayInfoModel data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // Prints only the payload through its own toString, with a null payload shown as
        // data=null; base response fields are not included.
        final StringBuilder sb = new StringBuilder("PaypalPayInfoResponse{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
