/*
 * Builds a signed video address and opens it in a landscape web screen. openToolsVedio checks the
 * network and login, takes the base address from the config key "vedio_4_tool_model" or a default,
 * and adds the video id, app name, user id and token as query parameters. It then calls start,
 * which puts the address and title into the intent as extras. getUrl and getActivityTitle read
 * them back when the page loads. isTest, when true, replaces the endpoint and both credentials.
 */
package com.renvenix.x431pro.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;

/**
 * video
 */
public class ToolVedioActivity extends BaseWebActivity {
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static boolean isTest = false;

    /**
     * Returns with a network toast when offline and returns silently when not logged in. A failed
     * config lookup only prints its HttpException, leaving url empty, so the default address is
     * used.
     */
    public static void openToolsVedio(Activity activity, String t, String title) {
        if (!CommonUtils.isNetworkConnected(activity)) {
            NToast.shortToast(activity, R.string.network);
            return;
        }
        if (!LoginTools.isLogin(activity, 1)) {
            return;
        }
        String userId = PreferencesManager.getInstance(activity).get("user_id");
        String token = PreferencesManager.getInstance(activity).get("token");
        String url = "";
        try {
            url = ConfigDBManager.getInstance(activity).getUrlByKey("vedio_4_tool_model");
        } catch (HttpException e) {
            e.printStackTrace();
        }
        // 查看不到数据就去默认地址
        if (TextUtils.isEmpty(url)) {
            url = "https://v.vendor.example/diag_video/video?";
        }
        // This runs after the default fallback, so when isTest is true it overrides even an
        // address found in the config.
        if (isTest) {
            url = "https://video-test.vendor.example/diag_video/video?";
            userId = "TEST_USER_ID";
            token = "TEST_TOKEN_PLACEHOLDER";
        }

        // Parameters are added in the order t, app, uid, token; uid and token come from
        // preferences unless isTest replaced them.
        RequestParams params = new RequestParams();
        params.put("t", t);
        params.put("app", "tool");
        params.put("uid", userId);
        params.put("token", token);

        // Only spaces are escaped here; other characters in the base address are kept as they are.
        url = url.replace(" ", "%20");// 字符串转义
        String paramsStr = params.getParamString();
        if (!url.contains("?")) {
            url += "?" + paramsStr;
        } else {
            url += "&" + paramsStr;
        }
        // the url carries the user token, so it is not logged
        NLog.e("ToolVedioActivity", "title=" + title);

        start(activity, url, title);
    }

    public static void start(Activity context, String url, String title) {
        // A null caller or an empty address opens nothing, with no message.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ToolVedioActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        if (MultiWindowUtil.enable()) {
            MultiWindowUtil.startActivity2(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested on every creation, so the video page always runs sideways.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 获取URL
     */
    @Override
    protected String getUrl() {
        // Returns the extra set by start, or null when the intent carries none.
        Intent intent = this.getIntent();
        return intent.getStringExtra(URL);
    }

    @Override
    protected String getActivityTitle() {
        Intent intent = this.getIntent();
        return intent.getStringExtra(TITLE);
    }


    /**
     * 初始化Matco Title Button
     */
    @Override
    protected void initMatcoTitleLeftButton() {
        // The left title button is added only on MM3 devices; its tag marks it, and a tap goes to
        // exitWhetherDialog.
        if (!Tools.isMM3(mContext) || !(this instanceof ToolVedioActivity)) {
            return;
        }
        matco_left_button = getMatcoTopButton(true);
        matco_left_button.setTag("matco_left_button");
        titleLayout.addView(matco_left_button);
        matco_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWhetherDialog();
            }
        });
    }

    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }
}
