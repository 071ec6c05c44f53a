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
import com.tencent.matrix.trace.core.AppMethodBeat;

public class Dfpv_LoginFunction extends NetworkBase {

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
        AppMethodBeat.i(68824);
        dfpvAction = new DFPVAction(mContext);
        preferManager = PreferencesManager.getInstance(mContext);
        AppMethodBeat.o(68824);
    }

    public Dfpv_LoginFunction(Context context, OnDataRequestListener onDataRequestListener) {
        super(context);
        AppMethodBeat.i(68825);
        this.onDataRequestListener = onDataRequestListener;
        dfpvAction = new DFPVAction(mContext);
        preferManager = PreferencesManager.getInstance(mContext);
        mOpenSimulation = preferManager.get("dfpv_simulate", false);
        AppMethodBeat.o(68825);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        AppMethodBeat.i(68826);
        switch (id) {
            case REQ_LOGIN_DFPV_CODE:
                try {
                    DFPVLoginResponse dfpvLoginResponse = dfpvAction.loginDFPV(mUsername, mPassword, mAndroidid, mDeviceid);
                    Object result = dfpvLoginResponse;
                    AppMethodBeat.o(68826);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
        Object doInBackground = super.doInBackground(id);
        AppMethodBeat.o(68826);
        return doInBackground;
    }

    @Override
    public void onSuccess(int code, Object result) {
        AppMethodBeat.i(68827);
        switch (code) {
            case REQ_LOGIN_DFPV_CODE:
                if (result != null) {
                    DFPVLoginResponse dfpvLoginResponse = (DFPVLoginResponse) result;
                    if (dfpvLoginResponse.getCode() == 600) {
                        String mBody = dfpvLoginResponse.getBody();
                        preferManager.put("DFPVSERVICE_TOKEN", mBody);
                        preferManager.put("DFPVSERVICE_USERID", mUsername);
                        preferManager.put("DFPVSERVICE_PASSWORD", mPassword);
                        if (onDataRequestListener != null) {
                            onDataRequestListener.loginResult(true);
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
        AppMethodBeat.o(68827);
    }

    @Override
    public void onFailure(int code, int state, Object result) {
        AppMethodBeat.i(68828);
        super.onFailure(code, state, result);
        AppMethodBeat.o(68828);
    }

    /**
     * 登录
     */
    public void Login(String username, String password) {
        AppMethodBeat.i(68829);
        mUsername = username;
        mPassword = MD5Utils.encrypt(password);
        if (mOpenSimulation) {
            mAndroidid = "a2011ea8a6737756";
            mDeviceid = "986090000100";
        } else {
            mAndroidid = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
            mDeviceid = preferManager.get("serialNo", "");
        }
        request(REQ_LOGIN_DFPV_CODE);
        AppMethodBeat.o(68829);
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void dialogDismiss() {
        AppMethodBeat.i(68830);
        if (dfpv_LoginDialog != null) {
            dfpv_LoginDialog.dismiss();
        }
        AppMethodBeat.o(68830);
    }

    public Dfpv_LoginDialog showLoginDialog() {
        AppMethodBeat.i(68831);
        dfpv_LoginDialog = new Dfpv_LoginDialog(mContext) {
            @Override
            public void loginListener(String userId, String password) {
                AppMethodBeat.i(68822);
                Login(userId, password);
                AppMethodBeat.o(68822);
            }

            @Override
            public void cancelListener() {
                AppMethodBeat.i(68823);
                if(onDataRequestListener != null)
                    onDataRequestListener.loginResult(false);
                if (dfpv_LoginDialog != null) {
                    dfpv_LoginDialog.dismiss();
                    dfpv_LoginDialog = null;
                }
                AppMethodBeat.o(68823);
            }

        };
        dfpv_LoginDialog.setButtonBackground(2);
        dfpv_LoginDialog.show();
        Dfpv_LoginDialog dfpv_LoginDialog = this.dfpv_LoginDialog;
        AppMethodBeat.o(68831);
        return dfpv_LoginDialog;
    }
}
