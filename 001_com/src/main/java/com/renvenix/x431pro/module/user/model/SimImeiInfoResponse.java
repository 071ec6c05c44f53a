/*
 * Response holder whose only added state is a SimImeiInfo payload held under the name
 * restBaseResult and reached through its getter and setter.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SimImeiInfoResponse extends BaseResponse {

    public SimImeiInfo getRestBaseResult() {
        return restBaseResult;
    }

    public void setRestBaseResult(SimImeiInfo restBaseResult) {
        this.restBaseResult = restBaseResult;
    }

    private SimImeiInfo restBaseResult;
}
