/*
 * Response wrapper carrying a CountData payload on top of BaseResponse; toString prints only that
 * payload, through CountData and Count, and no inherited response fields.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class GetCountResponse extends BaseResponse {
    private static final long serialVersionUID = 7681610869795933122L;
    private CountData data;

    public CountData getData() {
        return data;
    }

    public void setData(CountData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetCountResponse [data=" + data + "]";
    }
}
