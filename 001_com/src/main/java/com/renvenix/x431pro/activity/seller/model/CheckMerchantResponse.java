/*
 * Response model wrapping one CheckMerchantData in data on top of BaseResponse; the fixed
 * serialVersionUID keeps serialized forms compatible between builds.
 */
package com.renvenix.x431pro.activity.seller.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 判断是否为经销商
 */
public class CheckMerchantResponse extends BaseResponse {

    private static final long serialVersionUID = 7737588270970982143L;

    private CheckMerchantData data;

    public CheckMerchantData getData() {
        return data;
    }

    public void setData(CheckMerchantData data) {
        this.data = data;
    }
}
