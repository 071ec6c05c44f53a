/*
 * Config action built on BaseAction from an Android Context; its one lookup, getIpArea, answers
 * locally with a response whose code is -1.
 */
package com.renvenix.x431pro.module.config.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.config.model.GetIpAreaResponse;

public class ConfigAction extends BaseAction {
    private final String tag;

    public ConfigAction(Context mContext) {
        super(mContext);
        tag = ConfigAction.class.getSimpleName();
    }

    /**
     * Builds a new response, sets its code to -1 and returns it; nothing in this body throws
     * HttpException.
     */
    public GetIpAreaResponse getIpArea(String ip) throws HttpException {
        GetIpAreaResponse response = new GetIpAreaResponse();
        response.setCode(-1);
        return response;
    }
}
