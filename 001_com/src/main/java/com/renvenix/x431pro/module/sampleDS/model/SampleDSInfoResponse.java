/*
 * Wraps a base response with one SampleDSData payload parsed from the server's JSON.
 */
package com.renvenix.x431pro.module.sampleDS.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SampleDSInfoResponse extends BaseResponse {

    private SampleDSData data;

    public SampleDSData getData() {
        return data;
    }

    public void setData(SampleDSData data) {
        this.data = data;
    }
}
