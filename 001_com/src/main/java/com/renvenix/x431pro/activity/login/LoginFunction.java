package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoginDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signs the user in and out through the user API (UserAction.login). A successful login keeps
 * each User field in the preferences under its own name (PreferencesManager.get(User.class)
 * reads them back), sets "login_state" to "1" and keeps the user info that LoginTools.isLogin
 * needs; then every registered LoginCallback, the handler (message 123, arg1 0 on success) and
 * the dialog's DiagLoginSuccessCallback hear of it. A refused login (wrong password) keeps the
 * user logged out and shows the server's message.
 */
public class LoginFunction extends NetworkBase {

    public static final int REQ_LOGIN_CODE = 400;
    /** The message MatcoUtils' handler waits for; arg1 is 0 on success. */
    public static final int MSG_LOGIN_RESULT = 123;
    private static final String LOGIN_TYPE_PASSWORD = "1";

    private static final List<LoginCallback> listeners = new CopyOnWriteArrayList<LoginCallback>();

    private final PreferencesManager preferManager;
    private final UserAction userAction;
    private Handler handler;
    private LoginDialog loginDialog;
    private DiagLoginSuccessCallback diagLoginSuccessCallback;
    private boolean showLoading;

    private String mUsername;
    private String mPassword;
    private String mSerialNo;

    public interface LoginCallback {
        void success(Object result);

        void failed(Object result);

        void logout();
    }

    public interface DiagLoginSuccessCallback {
        void diagLoginSuccess(Object result);
    }

    public LoginFunction(Context context) {
        super(context);
        preferManager = PreferencesManager.getInstance(mContext);
        userAction = new UserAction(mContext);
    }

    public static void addListenser(LoginCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public static void removeListenser(LoginCallback callback) {
        listeners.remove(callback);
    }

    public static boolean isLogin(Context context) {
        return LoginTools.isLogin(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Logs in with the serial number this tablet already uses, without a loading dialog.
     */
    public void Login(String username, String password) {
        login(username, password, preferManager.get("serialNo", ""), false);
    }

    /**
     * Logs in; the password travels as its MD5. A non-empty serial number becomes the current
     * one once the login succeeds.
     */
    public void login(String username, String password, String serialNo, boolean showLoading) {
        mUsername = username;
        mPassword = MD5Utils.encrypt(password);
        mSerialNo = serialNo;
        this.showLoading = showLoading;
        if (showLoading) {
            LoadDialog.show(mContext, mContext.getString(R.string.logining));
        }
        request(REQ_LOGIN_CODE);
    }

    /**
     * Drops the expired login and asks for the credentials again.
     */
    public void reLogin() {
        clearLoginState();
        showLoginDialog();
    }

    public void Logout() {
        clearLoginState();
        // as "login" on success: the screens that show the sign-in (settings list, VCI page, home title) listen
        mContext.sendBroadcast(new Intent("logout"));
        for (LoginCallback callback : listeners) {
            callback.logout();
        }
    }

    public LoginDialog showLoginDialog() {
        loginDialog = new LoginDialog(mContext) {
            @Override
            public void loginListener(String userId, String password) {
                login(userId, password, preferManager.get("serialNo", ""), true);
            }

            @Override
            public void cancelListener() {
                dismissLoginDialog();
            }
        };
        loginDialog.show();
        return loginDialog;
    }

    public LoginDialog showLoginDialog(DiagLoginSuccessCallback callback) {
        diagLoginSuccessCallback = callback;
        return showLoginDialog();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_LOGIN_CODE) {
            return userAction.login(mUsername, mPassword, String.valueOf(System.currentTimeMillis()),
                    LOGIN_TYPE_PASSWORD, "");
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQ_LOGIN_CODE) {
            return;
        }
        if (showLoading) {
            LoadDialog.dismiss(mContext);
        }
        LoginResponse response = (LoginResponse) result;
        if (response == null || !isSuccess(response.getCode()) || response.getData() == null) {
            if (response == null) {
                NToast.shortToast(mContext, R.string.common_network_error);
            } else if (!TextUtils.isEmpty(response.getMessage())) {
                NToast.shortToast(mContext, response.getMessage());
            } else {
                NToast.shortToast(mContext, R.string.login_error_content);
            }
            loginFailed(response);
            return;
        }
        saveUser(response.getData());
        mContext.sendBroadcast(new Intent("login"));
        dismissLoginDialog();
        sendResult(0);
        for (LoginCallback callback : listeners) {
            callback.success(response);
        }
        if (diagLoginSuccessCallback != null) {
            diagLoginSuccessCallback.diagLoginSuccess(response);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (showLoading) {
            LoadDialog.dismiss(mContext);
        }
        super.onFailure(requestCode, state, result);
        loginFailed(result);
    }

    private void loginFailed(Object result) {
        sendResult(1);
        for (LoginCallback callback : listeners) {
            callback.failed(result);
        }
    }

    private void saveUser(User user) {
        preferManager.put("user_id", user.getUser_id());
        preferManager.put("user_name", TextUtils.isEmpty(user.getUser_name()) ? mUsername : user.getUser_name());
        preferManager.put("nick_name", user.getNick_name());
        // The login key and the password as sent (MD5): BindMerchantClass and the parts search read them.
        preferManager.put("login_username", mUsername);
        preferManager.put("login_password", mPassword);
        preferManager.put("token", user.getToken());
        preferManager.put("mobile", user.getMobile());
        preferManager.put("email", user.getEmail());
        preferManager.put("signature", user.getSignature());
        preferManager.put("face_url", user.getFace_url());
        preferManager.put("set_face_time", user.getSet_face_time());
        preferManager.put("tokenBlockChain", user.getTokenBlockChain());
        preferManager.put("userIdBlockChain", user.getUserIdBlockChain());
        if (!TextUtils.isEmpty(mSerialNo)) {
            preferManager.put("serialNo", mSerialNo);
        }
        UserInfoBean userInfo = new UserInfoBean();
        if (user.getUser_id() != null && user.getUser_id().matches("\\d+")) {
            userInfo.setUser_id(Long.valueOf(user.getUser_id()));
        }
        userInfo.setName(TextUtils.isEmpty(user.getNick_name()) ? user.getUser_name() : user.getNick_name());
        userInfo.setEmail(user.getEmail());
        userInfo.setPhone(user.getMobile());
        Hawk.put("user_info", userInfo);
        preferManager.put("login_state", "1");
    }

    private void clearLoginState() {
        preferManager.put("login_state", "0");
        preferManager.put("token", "");
        Hawk.delete("user_info");
    }

    private void sendResult(int code) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_LOGIN_RESULT);
            msg.arg1 = code;
            handler.sendMessage(msg);
        }
    }

    private void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }
}
