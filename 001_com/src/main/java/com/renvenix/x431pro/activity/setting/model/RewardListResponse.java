/*
 * Typed server response that adds a RewardBean payload, held in data, to the inherited
 * BaseResponse fields.
 */
package com.renvenix.x431pro.activity.setting.model;

import com.renvenix.x431pro.activity.setting.bean.RewardBean;
import com.renvenix.x431pro.module.base.BaseResponse;

public class RewardListResponse extends BaseResponse {

    private RewardBean data;

    public RewardBean getData() {
        return data;
    }

    public void setData(RewardBean data) {
        this.data = data;
    }
}
