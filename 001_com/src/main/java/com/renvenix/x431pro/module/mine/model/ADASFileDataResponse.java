package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ADASFileDataResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
