/*
 * Opens the technical training web page inside the app, with an address carrying signed query
 * parameters. The static start method stores the user id, version, app id, language and token as
 * Intent extras and launches this screen. getUrl later reads those same extras back, so the keys
 * used in both places must stay in step.
 */
package com.renvenix.x431pro.module.techTrain;

import android.content.Intent;

import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 技术培训
 */
public class TechTrainActivity extends BaseWebActivity {

    /**
     * These keys name both Intent extras and query parameters. The token key only names an extra,
     * and sign only names a query parameter.
     */
    private static final String USER_ID = "user_id";
    private static final String VER = "ver";
    private static final String APP_ID = "app_id";
    private static final String LAN = "lan";
    private static final String TOKEN = "golo_token";
    private static final String THEME = "theme";
    private static final String SIGN = "sign";

    public static void start(BaseActivity activity, String user_id, String ver, String app_id, String lan, String token) {
        if (activity == null) {
            return;
        }
        TechTrainUtil.log("TechTrainActivity.start---user_id=" + user_id + ",ver=" + ver + ",app_id=" + app_id + ",lan=" + lan + ",token=" + token);
        // Nothing is launched unless LoginTools.isLogin returns true, so a logged-out call returns
        // silently.
        if (LoginTools.isLogin(activity, 3)) {
            Intent intent = new Intent(activity, TechTrainActivity.class);
            intent.putExtra(USER_ID, user_id);
            intent.putExtra(VER, ver);
            intent.putExtra(APP_ID, app_id);
            intent.putExtra(LAN, lan);
            intent.putExtra(TOKEN, token);
            if (MultiWindowUtil.enable()) {
                MultiWindowUtil.startActivity2(activity, intent);
            } else {
                Tools.closeAndShowActivity(activity, TechTrainActivity.class
                        , BaseWebActivity.getLastActivityIntent(activity, intent));
            }
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.tech_train);
    }

    @Override
    protected String getUrl() {
        String url = CommonUtils.Url.getUrl(Constants.Url.WEB_TECH_TRAIN);
        Intent intent = getIntent();
        String user_id = intent.getStringExtra(USER_ID);
        String ver = intent.getStringExtra(VER);
        // The version can hold spaces, such as an app name followed by " V" and a version number,
        // so it is percent-encoded before it joins the query; on an encoding failure the raw value
        // is kept.
        try {
            ver = URLEncoder.encode(ver, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String app_id = intent.getStringExtra(APP_ID);
        String lan = intent.getStringExtra(LAN);
        String golo_token = intent.getStringExtra(TOKEN);
        String params = CommonUtils.Url.connectParams(APP_ID, app_id
                , LAN, lan
                , THEME, CommonUtils.Url.getTheme()
                , USER_ID, user_id
                , VER, ver
        );
        TechTrainUtil.log("params=" + params);
        // The sign is computed over the parameter string before sign itself is appended. With
        // parameters P and token T, the query becomes P&sign= plus MD5Utils.encrypt of P followed
        // by T, and the token itself never appears in the address.
        params += "&" + SIGN + "=" + MD5Utils.encrypt(params + golo_token);
        url = url + "?" + params;
        TechTrainUtil.log("getUrl---" + url);
        return url;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    protected long getReportId() {
        return -1L;
    }
}
