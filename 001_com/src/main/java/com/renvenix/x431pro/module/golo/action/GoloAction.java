package com.renvenix.x431pro.module.golo.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.golo.model.GoloAppraiseAllData;

/** The golo service's calls: a technician's ratings. */
public class GoloAction extends BaseAction {
    /** Key of the ratings service in the configured address list. */
    public static final String KEY_APPRAISE_LIST = "golo_appraise_list";

    public GoloAction(Context context) {
        super(context);
    }

    /** The rating with this id, or null when the service is not configured or gives nothing. */
    public GoloAppraiseAllData getAppraiseList(String appraiseId) throws HttpException {
        String url = getUrlByKey(KEY_APPRAISE_LIST);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        getHeader(KEY_APPRAISE_LIST);
        RequestParams params = getRequestParams();
        params.put("id", appraiseId);
        String json = httpManager.get(getSignUrl(url, params), params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, GoloAppraiseAllData.class);
    }
}
