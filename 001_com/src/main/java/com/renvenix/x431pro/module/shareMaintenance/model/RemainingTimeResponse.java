/*
 * Carries a RemainingTimeModel payload plus its own int busi_code beside the fields of
 * BaseResponse.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class RemainingTimeResponse extends BaseResponse {

    /**
     * A plain int, so it reads 0 until set; it is separate from any code held by the base
     * response.
     */
    private int busi_code;

    private RemainingTimeModel data;

    public RemainingTimeModel getData() {
        return data;
    }

    public void setData(RemainingTimeModel data) {
        this.data = data;
    }

    public int getBusi_code() {
        return busi_code;
    }

    public void setBusi_code(int busi_code) {
        this.busi_code = busi_code;
    }
}
