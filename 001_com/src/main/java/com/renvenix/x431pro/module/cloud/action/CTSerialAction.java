package com.renvenix.x431pro.module.cloud.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.cloud.model.AutoCode;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResponse;

/**
 * The VIN decoding service of the report cloud (keys get_auto_code_by_vin, get_auto_entrance_id,
 * feedback_vehicle_info of the app's address list; built-in address otherwise).
 */
public class CTSerialAction extends BaseAction {

    public CTSerialAction(Context context) {
        super(context);
    }

    private AutoCode ask(String key, RequestParams params) throws HttpException {
        String url = getUrlByKey(key);
        getHeader(key);
        String json = httpManager.post(TextUtils.isEmpty(url) ? CloudAction.CLOUD_HOST + key : url, params);
        if (TextUtils.isEmpty(json)) return null;
        AutoCodeResponse response = jsonToBean(json, AutoCodeResponse.class);
        AutoCode result = response == null ? null : response.getCtAutoCodeResult();
        if (result == null && response != null) {
            result = new AutoCode();
            result.setCode(response.getCode() == 0 ? -1 : response.getCode());
        }
        if (result != null) result.setJsonData(json);
        return result;
    }

    /** The software package and vehicle of a VIN (cvn: the calibration number, may be empty). */
    public AutoCode getAutoCodeByVin(String vin, String cvn, String serialNo, boolean dataCollection) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("vin", vin);
        params.put("cvn", cvn == null ? "" : cvn);
        params.put("serial_no", serialNo == null ? "" : serialNo);
        params.put("data_collection", dataCollection ? "1" : "0");
        return ask("get_auto_code_by_vin", params);
    }

    public AutoCode getAutoEntranceIdByVin(String vin, String cvn) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("vin", vin);
        params.put("cvn", cvn == null ? "" : cvn);
        return ask("get_auto_entrance_id", params);
    }

    /** Tells the service which model the user picked for the VIN. */
    public void feedBackUserSelectVehicleInfo(String vin, String model, String year, String vender) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("vin", vin);
        params.put("model", model == null ? "" : model);
        params.put("year", year == null ? "" : year);
        params.put("vender", vender == null ? "" : vender);
        ask("feedback_vehicle_info", params);
    }
}
