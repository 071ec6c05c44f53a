/*
 * Adds one CloudReportListInfo payload, reached through getData and setData, to the fields
 * inherited from BaseResponse.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 合并报告返回的实体类
 */
public class MergeReportResponse extends BaseResponse {

    private CloudReportListInfo data;

    public CloudReportListInfo getData() {
        return data;
    }

    public void setData(CloudReportListInfo data) {
        this.data = data;
    }
}
