package com.renvenix.x431pro.module.diagnose.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftListBean;
import com.renvenix.x431pro.module.mine.model.ADASFileDataResponse;

/**
 * ADAS cloud calls of the diagnosis: registering the connector's ADAS box, its configuration file, the
 * ADAS software for a vehicle software and the ADAS products the connector may use. Each posts to
 * the address the configuration service gives for its key.
 */
public class ADASAction extends BaseAction {

    public static final String KEY_REGISTER = "adas.register.info";
    public static final String KEY_FILE = "adas.get.file";
    public static final String KEY_SOFT_LIST = "adas.get.soft.list";
    public static final String KEY_PRODUCT_LIST = "adas.get.product.list";

    public ADASAction(Context context) {
        super(context);
    }

    private <T> T post(String key, RequestParams params, Class<T> cls) throws HttpException {
        getHeader(key);
        String json = httpManager.post(getSignUrl(getUrlByKey(key), params), params);
        return json == null || json.isEmpty() ? null : jsonToBean(json, cls);
    }

    private RequestParams params(String serialNo) {
        RequestParams params = getRequestParams();
        params.put("serial_no", serialNo == null ? "" : serialNo);
        return params;
    }

    public BaseResponse registerAdasInfo(String serialNo, String password) throws HttpException {
        RequestParams params = params(serialNo);
        params.put("password", password == null ? "" : password);
        return post(KEY_REGISTER, params, BaseResponse.class);
    }

    public ADASFileDataResponse getAdasFile(String serialNo) throws HttpException {
        return post(KEY_FILE, params(serialNo), ADASFileDataResponse.class);
    }

    public AdasSoftListBean getAdasSoftList(String serialNo, String softPackageId, String refSoftId, int functionType) throws HttpException {
        RequestParams params = params(serialNo);
        params.put("soft_package_id", softPackageId == null ? "" : softPackageId);
        params.put("ref_soft_id", refSoftId == null ? "" : refSoftId);
        params.put("ftype", String.valueOf(functionType));
        return post(KEY_SOFT_LIST, params, AdasSoftListBean.class);
    }

    public AdasSoftListBean getAdasProductList(String serialNo) throws HttpException {
        return post(KEY_PRODUCT_LIST, params(serialNo), AdasSoftListBean.class);
    }
}
