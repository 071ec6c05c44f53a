/*
 * Decides whether the user may enter a remote-link feature and, if so, opens it. Both
 * startSmartLink variants run the same four guards in the same order (network, login,
 * serial-number check, GPS prompt) and stop at the first failure. The first variant then looks
 * through the locally stored serial numbers for an owned one with the 98888 prefix and opens an H5
 * page in SmartLinkActivity. The second variant checks the IM login state and opens
 * RemoteActivity. A private helper builds a signed or token-bearing link URL, and a static check
 * reads a support flag from a property.
 */
package com.renvenix.x431pro.activity.smartLink.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.smartLink.SmartLinkActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.StatisticLogic;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.im.IMPresenter;
import com.renvenix.x431pro.ui.business.RemoteActivity;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SerialNoUtils;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.UserInfoBean;

import java.util.List;

public class SmartLinkLogic {
    private static boolean test = false;
    /**
     * The activity supplies the context for every preference, database and config lookup, and it
     * also launches the next screen.
     */
    private Activity activity;
    private static String tag = SmartLinkLogic.class.getSimpleName();

    public SmartLinkLogic(Activity activity) {
        this.activity = activity;
    }

    public void startSmartLink() {

        if (!CommonUtils.isNetworkConnected(activity)) {
            NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
            return;
        }
        // Only the network guard shows a toast here; the login, serial and GPS guards return with
        // no toast of their own.
        if (!LoginTools.isLogin(activity,1)) {
            return;
        }
        if (SerialNoUtils.isNotSnOnly()) {
            return;
        }
        if(Tools.tipGpsOpen(activity)){
            return;
        }

        // Loads every stored serial row, and the loop below stops at the first row that qualifies.
        List<SerialNumber> serialNumbers = DBManager.getInstance(activity).getDaoSession()
                .getSerialNumberDao().loadAll();
        // A null or empty list, or a list with no qualifying row, reaches the error_empty_serial
        // toast at the end.
        if (serialNumbers != null && !serialNumbers.isEmpty()) {
            //如果这台机器中有超级远程诊断的sn，就跳转其对应的H5界面
            for (int i = 0; i < serialNumbers.size(); i++) {
                SerialNumber linkSn = serialNumbers.get(i);
                if ((linkSn.getIsMine() && linkSn.getSerialNo().startsWith("98888"))
                        || test) {

                    // The user id comes from the cached user_info object, while the sn parameter
                    // comes from the serialNo preference rather than from the matched row.
                    UserInfoBean userData = Hawk.get("user_info");
                    String userId = userData.getUser_id().toString();
                    String h5Url = "https://h5.vendor.example/h5/lkhome?";

                    // The values are concatenated without URL encoding; for example, serialNo
                    // 988881234, user id 42 and language en give
                    // "...lkhome?sn=988881234&userid=42&lang=en".
                    String url = h5Url
                            + "sn=" + PreferencesManager.getInstance(activity).get("serialNo")
                            + "&userid=" + userId
                            + "&lang=" + LangManager.getLanguage();
                    SmartLinkActivity.start(activity, url);
                    StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(activity),
                            "\u8d85\u7ea7\u8fdc\u7a0b\u8bca\u65ad");
                    // Returning here opens only one page and skips the error toast.
                    return;
                }
            }
        }
        NToast.shortToast(GDApplication.getContext(), R.string.error_empty_serial);
    }

    public void startSmartLink(IMPresenter mImPresenter) {

        if (!CommonUtils.isNetworkConnected(activity)) {
            NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
            return;
        }
        if (!LoginTools.isLogin(activity,1)) {
            return;
        }
        if (SerialNoUtils.isNotSnOnly()) {
            return;
        }

        if(Tools.tipGpsOpen(activity)){
            return;
        }
        //判断是否登录环信
        mImPresenter.checkEaseLoginState(0);

        // No result from checkEaseLoginState is read before RemoteActivity is started.
        Intent intent = new Intent(activity, RemoteActivity.class);
        activity.startActivity(intent);
    }

    private void getSmartLinkUser(String sn) {
        try {

            String url = ConfigDBManager.getInstance(activity).getUrlByKey(
                    "smart_link_user");

            String token = PreferencesManager.getInstance(activity).get(
                    "token");
            String userId = PreferencesManager.getInstance(activity).get(
                    "user_id");
            RequestParams params = new RequestParams();
            // In the CN configuration the configured URL is replaced by a fixed endpoint. The sign
            // covers only serial_number and is_app, because cc is put after the signature is
            // computed.
            if (Tools.isCNConfig(activity)){
                url = "https://api.vendor.example/SmartLink/Index/wx_login";
                params.put("serial_number", sn);
                params.put("is_app", "1");
                params.put("sign", SignUtils.getSignWithoutKey(token, params.getParams()));
                params.put("cc", userId);
                NLog.e(tag,"token present:"+!TextUtils.isEmpty(token));
            }else {
                // Outside CN, the default endpoint is used only when the smart_link_user config
                // key yields an empty URL.
                if (TextUtils.isEmpty(url)){
                    url = "http://link.vendor.example/verify?";
                }
                String loginName = PreferencesManager.getInstance(activity).get("login_username");
                // If LangManager throws, the language stays at en_US.
                String language = "en_US";
                try {
                    language = LangManager.getLangeCountry2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("app", "1");
                params.put("userId", userId);
                params.put("token", token);
                params.put("userName", loginName);
                params.put("sn", sn);
                params.put("lang", language);
            }

            String fullUrl = getUrl(url, params);
            // 完整地址含有 token，只记录基础地址
            NLog.e(tag, "url:" + url);

            SmartLinkActivity.start(activity, fullUrl);
        } catch (HttpException e) {
            e.printStackTrace();
        }

    }

    /**
     * Spaces are replaced only in the base URL, not in the parameter string, and null params
     * return that base URL alone. The default endpoint already ends in "?", so it takes the "&"
     * branch and gives "verify?&app=1&...".
     */
    private String getUrl(String url, RequestParams params) {
        url = url.replace(" ", "%20");// 空格用ASCII码替换
        if (null == params) {
            return url;
        }
        String param = params.getParamString();
        if (!url.contains("?")) {
            url += "?" + param;
        } else {
            url += "&" + param;
        }
        return url;
    }

    /**
     * 是否支持SmartLink
     */
    public static boolean isSupportSmartLink(Context context) {

        if (test) {
            return true;
        }

        boolean isSupportSmartLink = false;
        try {
            // parseBoolean returns true only for "true", ignoring case, so a missing property or
            // any other text gives false.
            String remoteStr = CommonUtils.getProperty(context, "is_support_remote_link");
            isSupportSmartLink = Boolean.parseBoolean(remoteStr);
        } catch (Exception e) {
            NLog.e(tag, "isSupportSmartLink:" + e.getMessage());
            isSupportSmartLink = false;
        }
        NLog.e(tag, "isSupportSmartLink:" + isSupportSmartLink);
        return isSupportSmartLink;
    }

}
