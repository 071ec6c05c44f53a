/*
 * Decides whether the user is logged in from the "login_state" preference plus the "user_info"
 * entry in Hawk, and reacts to a logged-out user according to a type code: a toast, opening a
 * login screen, or nothing. Whenever login, loginForResult or toggle open a login screen,
 * Tools.isBlockchainUser decides whether it is LoginChainUserActivity or LoginBindActivity. toggle
 * and speechLoginOut branch on the same isLogin check, offering a logout confirmation or logging
 * out through LoginFunction.
 */
package com.renvenix.x431pro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginBindActivity;
import com.renvenix.x431pro.activity.login.LoginChainUserActivity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LogoutDialog;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.utils.StatisticsUtils;

/**
 * 登录提示和跳转工具类
 *
 */
public class LoginTools {
    /**
     * 提示吐司
     */
    public static final int LOGIN_TOAST = 0;
    /**
     * 跳转到登录界面
     */
    public static final int LOGIN_DIALOG = 1;
    /**
     * 不提示，不跳转
     */
    public static final int LOGIN_NONE = 2;

    /**
     * Shows the login tip toast and then opens the login screen.
     */
    public static final int LOGIN_TOAST_AND_DIALOG = 3;

    /**
     * Opens LoginBindActivity with the extra "sim" set to "sim" instead of going through login.
     */
    public static final int LOGIN_DIALOG_SIM = 4;

    /**
     * 判断是否已登录
     *
     * @return 登录状态为"1"且存在用户信息时返回true
     */
    public static boolean isLogin(Context mContext) {
        // Both parts must hold, and an unset state reads as "0"; for example a state of "1" with
        // the user_info entry gone still counts as logged out.
        if (PreferencesManager.getInstance(mContext).get("login_state", "0").equals("1") &&
                Hawk.get("user_info") != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否已登录，未登录时根据type提示或跳转
     *
     * @param type LOGIN_TOAST、LOGIN_DIALOG、LOGIN_NONE、LOGIN_TOAST_AND_DIALOG 或 LOGIN_DIALOG_SIM
     * @return 是否已登录
     */
    public static boolean isLogin(Context context, int type) {
        boolean isLogin = isLogin(context);
        if (!isLogin) {
            // MM3版本登录状态只需要判断是否绑定，不需要判断是否有网络。
            if (Tools.isMM3(context)) {
                // On MM3 devices the Matco registration result is returned instead, so this can
                // return true while the stored state says logged out, and no toast or screen is
                // shown for any type.
                return MatcoUtils.isMatcoRegister(context);
            }

            // The type only matters when a network is available.
            if (CommonUtils.isNetworkConnected(GDApplication.getContext())) {
                // 根据type提示或跳转到登录界面
                switch (type) {
                    case LOGIN_DIALOG:
                        login(context);
                        break;
                    case LOGIN_TOAST:
                        NToast.shortToast(context, R.string.login_tip);
                        break;
                    case LOGIN_TOAST_AND_DIALOG:
                        NToast.shortToast(context, R.string.login_tip);
                        login(context);
                        break;
                    case LOGIN_DIALOG_SIM:
                        // Unlike login, no FLAG_ACTIVITY_NEW_TASK is added here, so this path
                        // relies on context being an Activity.
                        Intent intent = new Intent(context, LoginBindActivity.class);
                        intent.putExtra("sim", "sim");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    case LOGIN_NONE:
                    default:
                        break;
                }
            } else {
                // Offline, this toast appears for every type, LOGIN_NONE included.
                NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
            }
        }

        // The stored state from before any prompt is returned; the method does not wait for the
        // login screen to finish.
        return isLogin;
    }

    /**
     * 跳转到登录界面
     */
    public static void login(Context mContext) {
        // 区块链用户使用对应的登录界面
        if (Tools.isBlockchainUser(mContext)) {
            Intent intent = new Intent(mContext, LoginChainUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, LoginBindActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 登录加跳转返回参数
     *
     * @param mActivity
     * @param requestCode
     */
    public static void loginForResult(Activity mActivity, int requestCode) {
        // 区块链用户使用对应的登录界面
        if (Tools.isBlockchainUser(mActivity)) {
            Intent intent = new Intent(mActivity, LoginChainUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // No NEW_TASK flag here, so the result comes back to mActivity's onActivityResult with
            // requestCode.
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(mActivity, LoginBindActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 切换登录状态：已登录时确认退出，未登录时跳转到登录界面
     *
     */
    public static void toggle(Context mContext) {
        if (isLogin(mContext)) {
            //退出确认对话框
            LogoutDialog logoutDialog = new LogoutDialog(mContext);
            // Blockchain users get a different logout warning text.
            String logOutTip = Tools.isBlockchainUser(mContext) ?
                    mContext.getString(R.string.logout_tips_for_block_chain) :
                    mContext.getString(R.string.iflogout);
            logoutDialog.showDialog(mContext, mContext.getString(R.string.logout), logOutTip, true);
            // The logout click is recorded when the dialog is shown, before the user confirms.
            StatisticsUtils.click("key_clear_logout");
        } else {
            StatisticsUtils.click("key_clear_login");
            login(mContext);
        }
    }

    /**
     * 退出登录
     *
     */
    public static boolean speechLoginOut(Context mContext) {
        if (isLogin(mContext)) {
            LoginFunction presenter = new LoginFunction(mContext);
            // Logout runs without a confirmation dialog, unlike toggle; the method returns false
            // and does nothing when not logged in.
            presenter.Logout();
            return true;
        } else {
            return false;
        }
    }


}
