/*
 * Uploads one ADAS data record to a web endpoint and turns the JSON reply into a
 * CloudReportUploadResponse. The record's fields are sent as POST parameters through the inherited
 * httpManager. A reply is treated as a success only when its code is 0, and report details are
 * read only for type "3".
 */
package com.renvenix.x431pro.module.cloud.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudReportUploadResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ADASAction extends BaseAction {

    private boolean test = false;

    public ADASAction(Context mContext) {
        super(mContext);
    }

    /**
     * The response starts as failed and stays failed on an encoding error, an HTTP error or
     * unparseable JSON, so callers should check isSuccess before reading any other field.
     */
    public CloudReportUploadResponse uploadADASData(CloudData cloudData){
        CloudReportUploadResponse response = new CloudReportUploadResponse();
        response.setSuccess(false);
        try {
            String baseAITUrl = "http://us-api.vendor.example/Home/Adas/upload_adas_report";
            if (TextUtils.isEmpty(baseAITUrl)) {
                baseAITUrl = "http://cn-api.vendor.example/Home/Adas/upload_adas_report?";
            }
            if(test){
                baseAITUrl = "http://test-api.vendor.example/Home/Adas/upload_adas_report?";
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("serial_no", cloudData.getSerial_no());
            requestParams.put("type",cloudData.getType());
            requestParams.put("diagnose_no",cloudData.getDiagnose_no());
            // Only the content field is URL-encoded as UTF-8 before sending; the other values go
            // to RequestParams as they are.
            requestParams.put("content",URLEncoder.encode(cloudData.getContent(),"utf-8"));
            requestParams.put("bag_no",cloudData.getBag_no());
            NLog.i("XEE","--->开始上传:"+cloudData.toString());
            String jsonResult = httpManager.post(baseAITUrl, requestParams);
            NLog.e("XEE","--->上传返回json:"+jsonResult);
            try {
                JSONObject code = new JSONObject(jsonResult);
                // A missing or non-integer code throws JSONException, which skips the success
                // flag. Note that the type is compared with equals, so a null type on a code-0
                // reply throws a NullPointerException, which none of the catch blocks here
                // handles.
                if(code.getInt("code") == 0){
                    if(cloudData.getType().equals("3")) {
                        // The data field can be a JSON object encoded as a string or a bare URL.
                        // For example, data
                        // "{\"report_url\":\"u\",\"report_type\":\"t\",\"diagnose_record_id\":\"7\"}"
                        // fills url, report type and report id, while data "u" sets only the url.
                        if (code.getString("data").contains("{")) {
                            JSONObject data = new JSONObject(code.getString("data"));
                            response.setUrl(data.getString("report_url"));
                            response.setReport_type(data.getString("report_type"));
                            response.setReport_id(data.getString("diagnose_record_id"));
                        } else {
                            response.setUrl(code.getString("data"));
                        }
                    }
                    // Reached only when the code is 0, and only after any type-3 fields have been
                    // parsed without error. If a key is missing partway through, some fields may
                    // already be set while success stays false.
                    response.setSuccess(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("XEE","--->上传失败UnsupportedEncodingException :"+ e.toString());
            e.printStackTrace();
        } catch (HttpException e) {
            Log.e("XEE","--->上传失败:"+ e.toString());
            e.printStackTrace();
        }
        return response;
    }
}
