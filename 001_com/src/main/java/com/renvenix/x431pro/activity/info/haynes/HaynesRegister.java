package com.renvenix.x431pro.activity.info.haynes;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Registers a device's user with the repair-data site, where the address list names a register
 * service (the regions that register automatically).
 */
public class HaynesRegister extends BaseAction {
    public static final String KEY_REGISTER_URL = "haynes_register_url";
    private String userName = "";
    private String sn = "";

    public HaynesRegister(Context context) {
        super(context);
    }

    public static boolean isAutoRegist(Context context) {
        return !TextUtils.isEmpty(new HaynesDataUtil(context).urlOf(KEY_REGISTER_URL));
    }

    public void setDate(String userName, String sn) {
        this.userName = userName == null ? "" : userName;
        this.sn = sn == null ? "" : sn;
    }

    /** The service's code: 0 when the user is registered, -1 when there is no answer. */
    public Integer register() throws HttpException {
        String url = getUrlByKey(KEY_REGISTER_URL);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        getHeader(KEY_REGISTER_URL);
        RequestParams params = getRequestParams();
        params.put("serial_no", sn);
        params.put("user_name", userName);
        String json = httpManager.post(url, params);
        BaseResponse response = TextUtils.isEmpty(json) ? null : jsonToBean(json, BaseResponse.class);
        return response == null ? -1 : response.getCode();
    }
}
