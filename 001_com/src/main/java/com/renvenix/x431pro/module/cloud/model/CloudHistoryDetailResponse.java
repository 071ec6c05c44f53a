/*
 * Extends CloudBaseResponse with one CloudHistoryDetail payload held in the field data.
 */
package com.renvenix.x431pro.module.cloud.model;

public class CloudHistoryDetailResponse extends CloudBaseResponse {
    private CloudHistoryDetail data;

    public CloudHistoryDetail getData() {
        return data;
    }

    public void setData(CloudHistoryDetail data) {
        this.data = data;
    }
}
