/*
 * Holds the target URL and token strings carried by JingdongAction's callback type, with plain
 * getters and setters on top of BaseModel.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class JDRegisterBean extends BaseModel {

    private String targetURL;
    private String token;

    public String getTargetURL() {
        return targetURL;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
