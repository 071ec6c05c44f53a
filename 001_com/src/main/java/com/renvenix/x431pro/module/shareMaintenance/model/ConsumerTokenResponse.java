/*
 * Carries a ConsumerToken as the data payload of a BaseResponse; data stays null until setData is
 * called.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ConsumerTokenResponse extends BaseResponse {

    private ConsumerToken data;

    public ConsumerToken getData() {
        return data;
    }

    public void setData(ConsumerToken data) {
        this.data = data;
    }
}
