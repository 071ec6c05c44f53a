package com.renvenix.x431pro.module.diagnose.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.diagnose.model.SystemCodeResult;

/** Diagnosis cloud calls: the connector's system code (activation) and the address of an engine page's file. */
public class DiagnoseAction extends BaseAction {

    public static final String KEY_SYSTEM_CODE = "diagsoft.get.system.code";
    public static final String KEY_GUARD_FILE_URL = "diagsoft.get.guard.file.url";

    public DiagnoseAction(Context context) {
        super(context);
    }

    /** The system code the cloud issues for the connector, signed with the user's token. */
    public SystemCodeResult getSystemCode(String serialNo, String userId, String token) throws HttpException {
        RequestParams params = getRequestParams();
        params.put("serial_no", serialNo == null ? "" : serialNo);
        params.put("user_id", userId == null ? "" : userId);
        getHeader(KEY_SYSTEM_CODE);
        String json = httpManager.post(getSignUrl(getUrlByKey(KEY_SYSTEM_CODE), params), params);
        return json == null || json.isEmpty() ? null : jsonToBean(json, SystemCodeResult.class);
    }

    /** The download address of a file an engine page names; null when the cloud gives none. */
    public String getGuardFileUrl(String fileName) throws HttpException {
        RequestParams params = getRequestParams();
        params.put("file_name", fileName == null ? "" : fileName);
        getHeader(KEY_GUARD_FILE_URL);
        CommonResponse response = postCommonResponse(getUrlByKey(KEY_GUARD_FILE_URL), params);
        return response == null || response.getCode() != 0 || response.getData() == null ? null : String.valueOf(response.getData());
    }
}
