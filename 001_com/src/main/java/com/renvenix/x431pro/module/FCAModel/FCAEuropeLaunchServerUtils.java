package com.renvenix.x431pro.module.FCAModel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.tools.ICommonExCallBack;
import com.renvenix.x431pro.module.base.BaseOkHttpPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * FCA Europe through the vendor's server ("FCA_EAWEB" web mode): the user's FCA login is made by
 * the vendor's server (a form post answered by two redirects; the last one, to the app's own scheme,
 * carries the session token),
 * then the level-3 authenticated diagnostic certificate, the signed challenge and the track response
 * of the gateway unlock are asked for with that token. Each answer is handed on as the server's JSON
 * text (result.httpCode / errorCode, result.data); code 0 means the server answered. The addresses
 * are read from the app's address list (fca_europe_*_url), with the vendor host below as default.
 */
public class FCAEuropeLaunchServerUtils extends BaseOkHttpPresenter {
    private static final String LAUNCH_HOST = "https://fca-eu.vendor.example/";

    private String token = "";

    public FCAEuropeLaunchServerUtils(Context context) {
        super(context);
    }

    /**
     * Logs the FCA user in through the vendor's server; with useSession and a token kept from an
     * earlier login the caller is answered at once.
     */
    public void loginByLaunch(String userName, String password, boolean useSession, final ICommonExCallBack callBack) {
        if (useSession && !TextUtils.isEmpty(token)) {
            callBack.onResult(0, token);
            return;
        }
        FormBody body = new FormBody.Builder().add("username", userName).add("password", password)
                .add("serial_no", PreferencesManager.getInstance(mContext).get("serialNo", "")).build();
        requestRedirectsOkHttpClientPost(getConfigeKey("fca_europe_login_url", LAUNCH_HOST + "login"), body, new ICommonExCallBack() {
            @Override
            public void onResult(int code, Object object) {
                // the last redirect leaves the web (the app's own scheme): its token is the session
                token = code == 0 && object != null ? Uri.parse((String) object).getQueryParameter("token") : null;
                if (TextUtils.isEmpty(token)) {
                    token = "";
                    callBack.onResult(-1, object);
                } else {
                    callBack.onResult(0, token);
                }
            }
        });
    }

    public void getLevel3AuthDiagCert(BasicFCADataBean bean, ICommonExCallBack callBack) {
        post("fca_europe_level3_auth_diag_cert_url", "level3AuthDiagCert", bean, null, callBack);
    }

    public void getLevel3SignedChallenge(BasicFCADataBean bean, long iat, long exp, long nbf, ICommonExCallBack callBack) {
        post("fca_europe_level3_signed_challenge_url", "level3SignedChallenge", bean, new long[]{iat, exp, nbf}, callBack);
    }

    public void trackResponse(BasicFCADataBean bean, long iat, long exp, long nbf, ICommonExCallBack callBack) {
        post("fca_europe_track_response_url", "trackResponse", bean, new long[]{iat, exp, nbf}, callBack);
    }

    /** Posts the gateway's state and data (and the session times of the last answer) with the token. */
    private void post(String key, String path, BasicFCADataBean bean, long[] times, ICommonExCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("serialNo", PreferencesManager.getInstance(mContext).get("serialNo", ""))
                    .put("state", bean.getState()).put("ecuChallenge", bean.getEcuChallenge());
            if (times != null) {
                json.put("iat", times[0]).put("exp", times[1]).put("nbf", times[2]);
            }
        } catch (JSONException e) {
            callBack.onResult(-1, null);
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        requestHearderJsonPost(getConfigeKey(key, LAUNCH_HOST + path), header, json.toString(), callBack);
    }

    @Override
    protected void onRequestResponse(boolean success, String json, int type) {
        // every call answers through its own callback
    }
}
