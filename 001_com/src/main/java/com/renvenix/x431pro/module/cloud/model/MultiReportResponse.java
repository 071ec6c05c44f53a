/*
 * Adds one MultiReportData payload, held in data and null until setData is called, to the fields
 * inherited from BaseResponse.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 多合一报告列表返回实体类
 */
public class MultiReportResponse extends BaseResponse {

    private MultiReportData data;

    public MultiReportData getData() {
        return data;
    }

    public void setData(MultiReportData data) {
        this.data = data;
    }
}
