package com.renvenix.x431pro.module.dfpv.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class DFPVLoginResponse extends BaseResponse {
    private String body;

    public String getBody() {
        return body;
    }
}
