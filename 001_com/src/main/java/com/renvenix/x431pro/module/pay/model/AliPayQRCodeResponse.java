/*
 * Extends BaseResponse with one AliPayQRCodeInfo as its result payload.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AliPayQRCodeResponse extends BaseResponse{
	/**
	 * Read from the JSON key resultData; if that key is missing, getResultdata() returns null.
	 */
	@SerializedName("resultData")
    private AliPayQRCodeInfo resultdata;

    public AliPayQRCodeInfo getResultdata() {
        return resultdata;
    }

    public void setResultdata(AliPayQRCodeInfo resultdata) {
        this.resultdata = resultdata;
    }
}
