package com.renvenix.x431pro.activity.seller.action;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.CommonResponse;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/** The chain-store (merchant) service: register a merchant, and bind a tablet user to one. */
public class SellerAction extends BaseAction {

    public SellerAction(Context context) {
        super(context);
    }

    public CommonResponse RegistMerchant(HashMap<String, String> registInfo) throws FileNotFoundException, HttpException {
        getHeader("registMerchant");
        params = getRequestParams();
        for (Map.Entry<String, String> e : registInfo.entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        return postCommonResponse(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
    }

    public CommonResponse bindProToMerchant(String merchantName, String merchantPassword, String proUserName, String proUserPassword) throws HttpException {
        getHeader("bindProToMerchant");
        params = getRequestParams();
        params.put("merchant_name", merchantName);
        params.put("merchant_password", merchantPassword);
        params.put("pro_user_name", proUserName);
        params.put("pro_user_password", proUserPassword);
        String json = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, CommonResponse.class);
    }
}
