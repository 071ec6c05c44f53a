package com.renvenix.x431pro.activity.info.haynes;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;

/**
 * The European repair-data site: a visit address for a device (serial, fault code, VIN) from the
 * distributor's visit service, else the site's login page. The addresses come from the configured
 * address list (keys below), so a setting points them at any host.
 */
public class HaynesDataUtil extends BaseAction {
    public static final String KEY_VISIT_URL = "haynes_visit_url";
    public static final String KEY_LOGIN_URL = "haynes_login_url";
    static final String DEFAULT_LOGIN_URL = "https://repairdata.example/login";
    private static final String PREF_CACHE_SN = "haynes_cache_sn";

    public HaynesDataUtil(Context context) {
        super(context);
    }

    /** The visit service is configured, so a device gets its own entry to the data. */
    public boolean isShowHaynes(Context context) {
        return !TextUtils.isEmpty(urlOf(KEY_VISIT_URL));
    }

    public String getHaynesLoginUrl() {
        String url = urlOf(KEY_LOGIN_URL);
        return TextUtils.isEmpty(url) ? DEFAULT_LOGIN_URL : url;
    }

    /** The serial the data was last opened for. */
    public String getCatcheSn() {
        return PreferencesManager.getInstance(mContext).get(PREF_CACHE_SN);
    }

    public void setCatcheSn(String sn) {
        PreferencesManager.getInstance(mContext).put(PREF_CACHE_SN, sn == null ? "" : sn);
    }

    /** Asks the visit service for the data address of this serial (and fault code, VIN when given). */
    public HaynesVisitResponse registerVisitByDistributor(String sn, String code, String vin) throws HttpException {
        String url = urlOf(KEY_VISIT_URL);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        getHeader(KEY_VISIT_URL);
        RequestParams params = getRequestParams();
        params.put("serial_no", sn);
        if (!TextUtils.isEmpty(code)) params.put("code", code);
        if (!TextUtils.isEmpty(vin)) params.put("vin", vin);
        String json = httpManager.post(url, params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, HaynesVisitResponse.class);
    }

    String urlOf(String key) {
        try {
            return getUrlByKey(key);
        } catch (HttpException e) {
            return null;
        }
    }
}
