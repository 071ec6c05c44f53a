package com.renvenix.x431pro.activity.info.haynes;

import com.renvenix.x431pro.module.base.BaseResponse;

/** The repair-data site's answer to a visit request: on success, the address that opens the data. */
public class HaynesVisitResponse extends BaseResponse {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
