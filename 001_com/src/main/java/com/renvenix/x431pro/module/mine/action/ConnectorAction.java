package com.renvenix.x431pro.module.mine.action;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.mine.model.CopySnResponse;
import com.renvenix.x431pro.module.mine.model.SysCardInfoResult;
import com.renvenix.x431pro.module.mine.model.ProductListResponse;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateResponse;

import java.util.List;

/**
 * The connector (VCI) service: the registration dates of serial numbers, and binding or unbinding a
 * sub serial number (adapter, key copier) to a serial number.
 */
public class ConnectorAction extends BaseAction {

    public ConnectorAction(Context context) {
        super(context);
    }

    private <T> T post(String key, RequestParams p, Class<T> cls) throws HttpException {
        getHeader(key);
        String json = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, p);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, cls);
    }

    public ProductsRegDateResponse getProductRegisterTime(List<String> serialNos) throws HttpException {
        params = getRequestParams();
        params.put("serialNos", TextUtils.join(",", serialNos));
        return post("getProductsRegDate", params, ProductsRegDateResponse.class);
    }

    /** The serial numbers bound to the signed-in user, with what each supports. */
    public ProductListResponse getUserProducts() throws HttpException {
        params = getRequestParams();
        return post("getUserProducts", params, ProductListResponse.class);
    }

    /** Activates a VCI with its activation code; code 0 means activated. */
    public CommonResponse activateConnector(String serialNo, String activationCode) throws HttpException {
        params = getRequestParams();
        params.put("serialNo", serialNo);
        params.put("activationCode", activationCode);
        return post("activateConnector", params, CommonResponse.class);
    }

    /** The renewal card of a serial number. */
    public SysCardInfoResult getSysCardInfo(String serialNo) throws HttpException {
        params = getRequestParams();
        params.put("serialNo", serialNo);
        return post("getSysCardInfo", params, SysCardInfoResult.class);
    }

    /** Asks for the sub serial number bound to deviceSN for this adapter and chip. */
    public CopySnResponse getbindsn(String deviceSN, String adapterSN, String chipId) throws HttpException {
        params = getRequestParams();
        params.put("serialNo", deviceSN);
        params.put("subSn", adapterSN);
        params.put("chipId", chipId);
        return post("getBindSubSn", params, CopySnResponse.class);
    }

    /** type 1 binds, 2 unbinds, 3 asks for the bound key copier; null values are left out. */
    public CopySnResponse bindSubSn(String serialNo, String subSn, String randomCode, int type) throws HttpException {
        params = getRequestParams();
        params.put("serialNo", serialNo);
        if (subSn != null) {
            params.put("subSn", subSn);
        }
        if (randomCode != null) {
            params.put("randomCode", randomCode);
        }
        params.put("type", String.valueOf(type));
        return post("bindSubSn", params, CopySnResponse.class);
    }
}
