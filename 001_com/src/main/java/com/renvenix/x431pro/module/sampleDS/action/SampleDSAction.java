/*
 * Uploads and fetches sample data-stream records through one cloud function URL. Each public
 * method builds RequestParams from its arguments, passes a method name to getHeader, posts, and
 * parses the JSON reply into a response bean. The methods share no state besides the inherited
 * context and httpManager. When the server body is empty, each returns null rather than throwing,
 * so callers must null-check.
 */
package com.renvenix.x431pro.module.sampleDS.action;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfoResponse;
import com.evtavo.thinkbase.common.ApiConfig;

public class SampleDSAction extends BaseAction {

    private static final String GET_SAMPLE_EXPERT_DATAFLOW = "getExpertDataFlow";

    public SampleDSAction(Context context) {
        super(context);
    }

    /**
     * Five fields are always sent, even when null or empty. The optional identifiers
     * pro_serial_no, vehicle_softname, model, year and vin are added only when non-empty, so the
     * server sees them as absent rather than blank. The stored user_id is also required.
     */
    public BaseResponse uploadSampleDSInfo(SampleDSInfo sampleDSInfo) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("serial_no", sampleDSInfo.getSerial_no());
        params.put("system_name", sampleDSInfo.getSystem_name());
        params.put("softpackage_id", sampleDSInfo.getSoftpackage_id());
        params.put("system_name_id", sampleDSInfo.getSystem_name_id());
        params.put("simple_ds_file", sampleDSInfo.getSimple_ds_file());
        if (!TextUtils.isEmpty(sampleDSInfo.getPro_serial_no())) {
            params.put("pro_serial_no", sampleDSInfo.getPro_serial_no());
        }
        if (!TextUtils.isEmpty(sampleDSInfo.getVehicle_softname())) {
            params.put("vehicle_softname", sampleDSInfo.getVehicle_softname());
        }
        if (!TextUtils.isEmpty(sampleDSInfo.getModel())) {
            params.put("model", sampleDSInfo.getModel());
        }
        if (!TextUtils.isEmpty(sampleDSInfo.getYear())) {
            params.put("year", sampleDSInfo.getYear());
        }
        if (!TextUtils.isEmpty(sampleDSInfo.getVin())) {
            params.put("vin", sampleDSInfo.getVin());
        }

        // A missing or empty user_id aborts the upload with HttpException before any request is
        // sent.
        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        if (TextUtils.isEmpty(userId)) {
            throw new HttpException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        params.put("user_id", userId);
        //请求方法
        getHeader("uploadDataFlow");
        // All three calls post to the same URL, so the name given to getHeader just before is what
        // tells the server which operation is meant.
        String result = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.getInstance().jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    /**
     * Page and page size are sent as decimal strings. For example, page 2 with pagesize 20 posts
     * "2" and "20" alongside the serial number.
     */
    public SampleDSInfoResponse getSampleDSData(String serial_no, int page, int pagesize) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("serial_no", serial_no);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        //请求方法
        getHeader("getMmDataflow");
        String result = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        SampleDSInfoResponse response = null;
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.getInstance().jsonToBean(result, SampleDSInfoResponse.class);
        }
        return response;
    }

    private static final boolean isTest = false;

    /**
     * Unlike the other calls, this one signs its request. The sign is the MD5 of page, pagesize,
     * softpackage_id and system_name_id concatenated in that exact order, then the key. For
     * example, page 1, pagesize 10, ids "A" and "B" hash "110AB" plus the key. Reordering the
     * concatenation or the values would change the sign.
     */
    public SampleDSInfoResponse getExpertDataFlow(String softpackage_id, String system_name_id, int page, int pagesize) throws HttpException {
        // Signature: MD5 of the request fields followed by the signing key
        String str = String.valueOf(page) + String.valueOf(pagesize) + softpackage_id + system_name_id + "YOUR_SIGN_KEY";
        String sign = MD5Util.MD5(str);
        RequestParams params = new RequestParams();
        params.put("softpackage_id", softpackage_id);
        params.put("system_name_id", system_name_id);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        // The sign must be computed from the same values put in the params above, or the
        // server-side check cannot match.
        params.put("sign", sign);

        //请求方法
        getHeader(GET_SAMPLE_EXPERT_DATAFLOW);
        String result = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        SampleDSInfoResponse response = null;
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.getInstance().jsonToBean(result, SampleDSInfoResponse.class);
        }
        return response;
    }

}
