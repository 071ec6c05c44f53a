package com.renvenix.x431pro.module.pay.action;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.pay.model.UserOrderResponse;

/**
 * The pay service: the state of an order after a QR payment. The order's status is whatever the
 * pay service answers (unpaid until the service marks it paid); nothing here sets it.
 */
public class PayAction extends BaseAction {

    public PayAction(Context context) {
        super(context);
    }

    public UserOrderResponse getUserOrder(String orderSn) throws HttpException {
        getHeader("getUserOrder");
        params = getRequestParams();
        params.put("orderSn", orderSn);
        String json = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, UserOrderResponse.class);
    }
}
