/*
 * Response to a WeChat Pay QR code request; Gson fills resultdata from the resultData JSON key,
 * alongside the inherited BaseResponse fields.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class WechatPayQRCodeResponse extends BaseResponse {
    @SerializedName("resultData")
    private WechatQRInfo resultdata;

    public WechatQRInfo getResultdata() {
        return resultdata;
    }

    public void setResultdata(WechatQRInfo resultdata) {
        this.resultdata = resultdata;
    }
}
