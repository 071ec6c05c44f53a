package com.renvenix.x431pro.module.diagnose.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.diagnose.model.TBoxBaseResponse;

/** Uploads what was read from a telematics box (T-Box) after it is loaded into a vehicle. */
public class TBoxAction extends BaseAction {

    public static final String KEY_ACCOUNT_AFTER_LOAD = "tbox.account.after.load";

    public TBoxAction(Context context) {
        super(context);
    }

    public TBoxBaseResponse accountAfterLoad(String tboxData, String vin, String serialNumber, String iccid) throws HttpException {
        RequestParams params = getRequestParams();
        params.put("data", tboxData == null ? "" : tboxData);
        params.put("vin", vin == null ? "" : vin);
        params.put("serial_number", serialNumber == null ? "" : serialNumber);
        params.put("iccid", iccid == null ? "" : iccid);
        getHeader(KEY_ACCOUNT_AFTER_LOAD);
        String json = httpManager.post(getUrlByKey(KEY_ACCOUNT_AFTER_LOAD), params);
        return json == null || json.isEmpty() ? null : jsonToBean(json, TBoxBaseResponse.class);
    }
}
