/*
 * Server response carrying one logicData string, which starts as an empty string rather than null.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class OnLineArithResponse extends BaseResponse {
    String logicData = "";

    public String getLogicData() {
        return logicData;
    }

    public void setLogicData(String logicData) {
        this.logicData = logicData;
    }
}
