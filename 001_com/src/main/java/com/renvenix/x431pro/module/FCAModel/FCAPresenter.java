package com.renvenix.x431pro.module.FCAModel;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.module.base.BaseOkHttpPresenter;

/**
 * The FCA (America) online login of the secure gateway unlock: user login and token refresh, then
 * the authenticated diagnostic session (ADinitiate gives the OEM buffer for the gateway, ADRequest
 * signs the gateway's challenge). Each address is read from the app's address list under its key
 * (fca_*_url), with the FCA host below as default; answers reach the caller's IFCACallBack on this
 * presenter's handler. The tool's FCA UUID pair comes from the vendor's server once (fca_key_url).
 */
public class FCAPresenter extends BaseOkHttpPresenter {

    public static interface IFCACallBack {
        void onReuslt(FCADataInfo response);

        void onFailed(int error_code, String msg);
    }

    static final String FCA_HOST = "https://fca.vendor.example/";

    IFCACallBack ifcaCallBack;
    int errorCode;
    String errorDesc;
    final FCADataInfo fcaDataInfo;
    private final FCAAction fcaAction;

    private String toolSerial;

    public String getToolSerial() {
        return toolSerial;
    }

    private String[] fCARegistrationUrl;

    public String[] getFCARegistrationUrl() {
        return fCARegistrationUrl;
    }

    private String[] fCARegistrationEuropeUrl;

    public String[] getFCARegistrationEuropeUrl() {
        return fCARegistrationEuropeUrl;
    }

    public FCAPresenter(Context context) {
        super(context);
        toolSerial = PreferencesManager.getInstance(context).get("serialNo", "");
        fCARegistrationUrl = new String[]{getConfigeKey("fca_registration_url", FCA_HOST + "register"),
                getConfigeKey("fca_registration_reset_password_url", FCA_HOST + "reset_password"),
                getConfigeKey("fca_operation_guideline", FCA_HOST + "guideline")};
        fCARegistrationEuropeUrl = new String[]{getConfigeKey("fca_registration_europe_url", FCA_HOST + "eu/register"),
                getConfigeKey("fca_registration_europe_resetpassword_url", FCA_HOST + "eu/reset_password")};
        fcaDataInfo = new FCADataInfo(context);
        fcaDataInfo.setToolSerial(toolSerial);
        fcaAction = new FCAAction(this);
        if (TextUtils.isEmpty(PreferencesManager.getInstance(context).get("fca_uuid_key", ""))) {
            fcaAction.getFCAKey(getConfigeKey("fca_key_url", FCA_HOST + "fca_key"));
        }
    }

    public void FCALogin(String userName, String password, IFCACallBack callBack) {
        ifcaCallBack = callBack;
        fcaDataInfo.setUsername(userName);
        fcaDataInfo.setPassword(password);
        fcaAction.login(getConfigeKey("fca_login_url", FCA_HOST + "login"));
    }

    public void FCARefreshTokens(String refreshToken, IFCACallBack callBack) {
        ifcaCallBack = callBack;
        fcaDataInfo.setRefreshToken(refreshToken);
        fcaAction.refreshTokens(getConfigeKey("fca_refresh_token_url", FCA_HOST + "refresh_token"));
    }

    /** The tokens of a login kept from earlier (not yet expired). */
    public void setLoginInfo(String idToken, long expiresIn, String refreshToken) {
        fcaDataInfo.setIdToken(idToken);
        fcaDataInfo.setExpiresIn(expiresIn);
        fcaDataInfo.setRefreshToken(refreshToken);
    }

    public void FCAADinitiate(String vin, String ecuPKIUUID, String policyType, String ecuSN, IFCACallBack callBack) {
        ifcaCallBack = callBack;
        fcaDataInfo.setVin(vin);
        fcaDataInfo.setEcuPKIUUID(ecuPKIUUID);
        fcaDataInfo.setPolicyType(policyType);
        fcaDataInfo.setEcuSN(ecuSN);
        fcaDataInfo.initUUIDInfo();
        fcaDataInfo.setTooMfgUUID(fcaDataInfo.getUUIDinfoByModel(FCADataInfo.FCA_TT_MAX_UUIDS_KEY, 0));
        fcaDataInfo.setTooModelUUID(fcaDataInfo.getUUIDinfoByModel(FCADataInfo.FCA_TT_MAX_UUIDS_KEY, 1));
        fcaAction.adInitiate(getConfigeKey("fca_ad_initiate_url", FCA_HOST + "ad/initiate"));
    }

    public void FCAADRequest(String ecuChallenge, IFCACallBack callBack) {
        ifcaCallBack = callBack;
        fcaDataInfo.setEcuChallenge(ecuChallenge);
        fcaAction.adRequest(getConfigeKey("fca_ad_request_url", FCA_HOST + "ad/request"));
    }

    /** Keeps the tool's FCA UUID pair (read by FCADataInfo). */
    void setFCAKey(FCAKey key) {
        PreferencesManager.getInstance(mContext).put("fca_uuid_key", key.getFca_key());
        PreferencesManager.getInstance(mContext).put("fca_uuid_value", key.getFca_value());
        fcaDataInfo.initUUIDInfo();
    }

    /** Runs r on this presenter's handler (the thread that built it). */
    void post(Runnable r) {
        handler.post(r);
    }

    @Override
    protected void onRequestResponse(boolean success, String json, int type) {
        // every FCA call answers through its own callback
    }
}
