/*
 * Wraps a PidBytData payload in a BaseResponse, with one data field, its getter and setter, and a
 * toString that prints only data.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class PidBytResponse extends BaseResponse {

    private static final long serialVersionUID = -5009241405679350180L;

    private PidBytData data;

    public PidBytData getData() {
        return data;
    }

    public void setData(PidBytData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PidBytResponse [data=" + data + "]";
    }

}
