package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class TBoxBaseResponse extends BaseResponse {

    private String status;

    public String getStatus() {
        return status;
    }

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
