package com.renvenix.x431pro.module.report.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.model.UpLoadReportResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends diagnosis reports to the report cloud. The addresses come from the app's address list
 * (keys upload_diagnose_report, upload_report_red); without an entry the built-in address is used.
 */
public class ReportAction extends BaseAction {

    public ReportAction(Context context) {
        super(context);
    }

    private String url(String key, String builtIn) throws HttpException {
        String url = getUrlByKey(key);
        return TextUtils.isEmpty(url) ? builtIn : url;
    }

    /** The report as a form: each field of the report under its own name. */
    public UpLoadReportResponse upLoadReport(UpLoadReportInfo info) throws HttpException {
        RequestParams params = new RequestParams();
        JSONObject fields;
        try {
            fields = new JSONObject(gson.toJson(info));
        } catch (JSONException e) {
            throw new HttpException(e);
        }
        for (java.util.Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!"id".equals(name)) params.put(name, fields.optString(name));
        }
        getHeader("upload_diagnose_report");
        String json = httpManager.post(url("upload_diagnose_report",
                "http://report.vendor.example/diagnose/report/upload"), params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, UpLoadReportResponse.class);
    }

    /** The report as JSON to the RED report service; returns the service's code ("1" is success). */
    public String upLoadReportRed(UpLoadReportInfo info) throws HttpException {
        return upLoadReportRed(gson.toJson(info));
    }

    public String upLoadReportRed(String content) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("content", content);
        String json = httpManager.post(url("upload_report_red",
                "http://report.vendor.example/red/report/upload"), params);
        try {
            return new JSONObject(json).optString("code");
        } catch (JSONException e) {
            return "";
        }
    }
}
