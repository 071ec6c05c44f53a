package com.renvenix.x431pro.module.FCAModel;

import com.renvenix.framework.utils.NLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The FCA calls of one FCAPresenter. Each builds its request from the presenter's FCADataInfo;
 * its callback (FCALoginCallback and the like) reads the answer back into it and reports on the
 * presenter's handler. An answer that is not HTTP 2xx, or that carries a non-zero "errorCode",
 * is a failure: errorCode/errorDesc of the presenter take the server's code and text.
 */
class FCAAction {
    static final int LOGIN = 0;
    static final int SESSION = 1;
    static final int SIGNATURE = 2;

    final FCAPresenter presenter;

    FCAAction(FCAPresenter presenter) {
        this.presenter = presenter;
    }

    /** The tool's FCA UUID pair from the vendor's server, by serial number. */
    void getFCAKey(String url) {
        Request request = new Request.Builder().url(url + "?serial_no=" + presenter.getToolSerial()).get().build();
        presenter.getNoCertificateOkHttpClient().newCall(request).enqueue(new FCAKeyCallback(this));
    }

    void login(String url) {
        FCADataInfo info = presenter.fcaDataInfo;
        post(url, new FormBody.Builder().add("username", info.getUsername()).add("password", info.getPassword())
                .add("tool_serial", info.getToolSerial()).build(), null, new FCALoginCallback(this));
    }

    void refreshTokens(String url) {
        FCADataInfo info = presenter.fcaDataInfo;
        post(url, new FormBody.Builder().add("refresh_token", info.getRefreshToken())
                .add("tool_serial", info.getToolSerial()).build(), null, new FCARefreshTokensCallback(this));
    }

    void adInitiate(String url) {
        FCADataInfo info = presenter.fcaDataInfo;
        JSONObject json = new JSONObject();
        try {
            json.put("vin", info.getVin()).put("ecuPKIUUID", info.getEcuPKIUUID()).put("policyType", info.getPolicyType())
                    .put("ecuSN", info.getEcuSN()).put("toolSerial", info.getToolSerial())
                    .put("toolMfgUUID", info.getTooMfgUUID()).put("toolModelUUID", info.getTooModelUUID());
        } catch (JSONException e) {
            NLog.e("FCAPresenter", e.toString());
        }
        post(url, json(json), info.getIdToken(), new FCAADInitiateCallback(this));
    }

    void adRequest(String url) {
        FCADataInfo info = presenter.fcaDataInfo;
        JSONObject json = new JSONObject();
        try {
            json.put("sessionID", info.getSessionID()).put("ecuChallenge", info.getEcuChallenge());
        } catch (JSONException e) {
            NLog.e("FCAPresenter", e.toString());
        }
        post(url, json(json), info.getIdToken(), new FCAADRequestCallback(this));
    }

    private static RequestBody json(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    private void post(String url, RequestBody body, String idToken, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (idToken != null) {
            builder.addHeader("Authorization", "Bearer " + idToken);
        }
        presenter.getNoCertificateOkHttpClient().newCall(builder.build()).enqueue(callback);
    }

    /**
     * Reads one answer into the presenter's FCADataInfo: LOGIN the tokens, SESSION the session and
     * the OEM buffer, SIGNATURE the gateway's challenge response. False (with errorCode/errorDesc
     * set) for a refused or unreadable answer.
     */
    boolean read(Response response, int kind) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        int code = json.optInt("errorCode", 0);
        if (code == 0 && !response.isSuccessful()) {
            code = response.code();
        }
        FCADataInfo info = presenter.fcaDataInfo;
        String value = "";
        if (code == 0 && kind == LOGIN) {
            info.setIdToken(json.optString("id_token"));
            info.setRefreshToken(json.optString("refresh_token"));
            info.setExpiresIn(json.optLong("expires_in"));
            value = info.getIdToken();
        } else if (code == 0 && kind == SESSION) {
            info.setSessionID(json.optString("sessionID"));
            info.setOemBuffer(json.optString("oemBuffer"));
            value = info.getOemBuffer();
        } else if (code == 0) {
            info.setSgwChallengeResponse(json.optString("sgwChallengeResponse"));
            value = info.getSgwChallengeResponse();
        }
        if (code != 0 || value.isEmpty()) {
            presenter.errorCode = code == 0 ? -1 : code;
            presenter.errorDesc = json.optString("errorDesc", response.message());
            return false;
        }
        return true;
    }

    /** Reports the presenter's FCADataInfo as the result. */
    void postResult() {
        presenter.post(() -> presenter.ifcaCallBack.onReuslt(presenter.fcaDataInfo));
    }

    /** Reports the presenter's errorCode/errorDesc as they are when this runs. */
    void postError() {
        presenter.post(() -> presenter.ifcaCallBack.onFailed(presenter.errorCode, presenter.errorDesc));
    }
}
