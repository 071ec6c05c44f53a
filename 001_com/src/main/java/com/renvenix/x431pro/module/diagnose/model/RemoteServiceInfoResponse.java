package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class RemoteServiceInfoResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
