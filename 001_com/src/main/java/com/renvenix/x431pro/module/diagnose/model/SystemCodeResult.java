package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SystemCodeResult extends BaseResponse {
    private String systemCode;

    public String getSystemCode() {
        return systemCode;
    }

    private String effectDate;

    public String getEffectDate() {
        return effectDate;
    }
}
