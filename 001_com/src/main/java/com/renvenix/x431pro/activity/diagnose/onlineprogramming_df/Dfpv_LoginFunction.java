/*
 * Runs the DFPV login. showLoginDialog opens a Dfpv_LoginDialog whose login callback calls Login;
 * Login fills the credential fields and calls request with REQ_LOGIN_DFPV_CODE. doInBackground
 * passes those fields to DFPVAction.loginDFPV. onSuccess reads the response code and either stores
 * the token, user id and processed password in preferences or shows an error toast. The caller
 * learns the outcome through OnDataRequestListener.loginResult: true after a successful login and
 * false on cancel.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_df;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.listener.OnDataRequestListener;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.dfpv.action.DFPVAction;
import com.renvenix.x431pro.module.dfpv.model.DFPVLoginResponse;

public class Dfpv_LoginFunction extends NetworkBase {

    /**
     * Request id passed to request and matched in doInBackground and onSuccess.
     */
    public static final int REQ_LOGIN_DFPV_CODE = 500;
    private final String tag = Dfpv_LoginFunction.class.getSimpleName();

    private Dfpv_LoginDialog dfpv_LoginDialog = null;
    private Handler handler;

    private PreferencesManager preferManager;
    private OnDataRequestListener onDataRequestListener;
    private boolean mOpenSimulation = false;
    private DFPVAction dfpvAction;

    /**
     * 登录的Id和密码
     */
    private String mUsername;
    private String mPassword;
    private String mAndroidid;
    private String mDeviceid;

    public Dfpv_LoginFunction(Context context) {
        super(context);
        dfpvAction = new DFPVAction(mContext);
        preferManager = PreferencesManager.getInstance(mContext);
    }

    public Dfpv_LoginFunction(Context context, OnDataRequestListener onDataRequestListener) {
        super(context);
        this.onDataRequestListener = onDataRequestListener;
        dfpvAction = new DFPVAction(mContext);
        preferManager = PreferencesManager.getInstance(mContext);
        // Only this constructor reads the simulation flag from preferences. The one-argument
        // constructor leaves the flag false and sets no listener.
        mOpenSimulation = preferManager.get("dfpv_simulate", false);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_LOGIN_DFPV_CODE:
                // If loginDFPV throws, the exception is printed and control falls through to
                // default. The return value then comes from super.doInBackground.
                try {
                    DFPVLoginResponse dfpvLoginResponse = dfpvAction.loginDFPV(mUsername, mPassword, mAndroidid, mDeviceid);
                    return dfpvLoginResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int code, Object result) {
        switch (code) {
            case REQ_LOGIN_DFPV_CODE:
                // A null result shows the generic network error toast.
                if (result != null) {
                    DFPVLoginResponse dfpvLoginResponse = (DFPVLoginResponse) result;
                    // Only code 600 counts as success. Codes other than 600, 602, 603 and 609
                    // produce no toast and no callback.
                    if (dfpvLoginResponse.getCode() == 600) {
                        String mBody = dfpvLoginResponse.getBody();
                        preferManager.put("DFPVSERVICE_TOKEN", mBody);
                        preferManager.put("DFPVSERVICE_USERID", mUsername);
                        // mPassword holds the MD5Utils.encrypt output set in Login, not the typed
                        // text.
                        preferManager.put("DFPVSERVICE_PASSWORD", mPassword);
                        if (onDataRequestListener != null) {
                            onDataRequestListener.loginResult(true);
                            // The dialog is dismissed only when a listener is set, so with the
                            // one-argument constructor it stays open after success.
                            dialogDismiss();
                        }
                    } else if (dfpvLoginResponse.getCode() == 602) {
                        // 账号或密码错误
                        NToast.shortToast(mContext, R.string.onlineprogramming_login_error);
                    } else if (dfpvLoginResponse.getCode() == 603) {
                        NToast.shortToast(mContext, R.string.onlineprogramming_username_notactive);
                    } else if (dfpvLoginResponse.getCode() == 609) {
                        // 绑定设备号与登录的账号不一致
                        NToast.shortToast(mContext, R.string.onlineprogramming_username_notmatch);
                    }
                } else {
                    NToast.shortToast(mContext, R.string.common_network_error);
                }
                break;
        }
    }

    @Override
    public void onFailure(int code, int state, Object result) {
        super.onFailure(code, state, result);
    }

    /**
     * 登录
     */
    public void Login(String username, String password) {
        mUsername = username;
        // The password is replaced by its MD5Utils.encrypt output before any other use, so both
        // the request and the stored preference receive that value.
        mPassword = MD5Utils.encrypt(password);
        // In simulation mode, fixed identifiers replace the device's ANDROID_ID and the serialNo
        // preference.
        if (mOpenSimulation) {
            mAndroidid = "a2011ea8a6737756";
            mDeviceid = "986090000100";
        } else {
            mAndroidid = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
            // Falls back to an empty device id if serialNo was never stored.
            mDeviceid = preferManager.get("serialNo", "");
        }
        request(REQ_LOGIN_DFPV_CODE);
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void dialogDismiss() {
        if (dfpv_LoginDialog != null) {
            dfpv_LoginDialog.dismiss();
        }
    }

    public Dfpv_LoginDialog showLoginDialog() {
        // Each call builds a new dialog and overwrites the field, so dialogDismiss reaches only
        // the latest dialog.
        dfpv_LoginDialog = new Dfpv_LoginDialog(mContext) {
            @Override
            public void loginListener(String userId, String password) {
                Login(userId, password);
            }

            @Override
            public void cancelListener() {
                // Reports false before closing, then clears the field so a later dialogDismiss
                // does nothing.
                if(onDataRequestListener != null)
                    onDataRequestListener.loginResult(false);
                if (dfpv_LoginDialog != null) {
                    dfpv_LoginDialog.dismiss();
                    dfpv_LoginDialog = null;
                }
            }

        };
        dfpv_LoginDialog.setButtonBackground(2);
        dfpv_LoginDialog.show();
        return this.dfpv_LoginDialog;
    }
}
