/*
 * Extends the BaseResponse fields with a single AutoCode result, which is stored and returned as
 * given through a plain getter and setter.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class AutoCodeResponse extends BaseResponse {

    private AutoCode ctAutoCodeResult;

    public AutoCode getCtAutoCodeResult() {
        return ctAutoCodeResult;
    }

    public void setCtAutoCodeResult(AutoCode ctAutoCodeResult) {
        this.ctAutoCodeResult = ctAutoCodeResult;
    }
}
