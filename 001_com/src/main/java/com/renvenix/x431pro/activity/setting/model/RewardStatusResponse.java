/*
 * Typed server response that carries a RewardStatusBean payload in data, alongside the inherited
 * BaseResponse fields.
 */
package com.renvenix.x431pro.activity.setting.model;

import com.renvenix.x431pro.activity.setting.bean.RewardStatusBean;
import com.renvenix.x431pro.module.base.BaseResponse;

public class RewardStatusResponse extends BaseResponse {

    RewardStatusBean data;

    public RewardStatusBean getData() {
        return data;
    }

    public void setData(RewardStatusBean data) {
        this.data = data;
    }
}
