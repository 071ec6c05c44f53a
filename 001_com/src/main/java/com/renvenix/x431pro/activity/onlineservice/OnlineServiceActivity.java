/*
 * Shows the customer-service web page inside the shared web activity. The subclass supplies a
 * title string, a URL built from a constant, a fixed report id of -1 and a not-in-report flag. The
 * static start method picks how the page is opened.
 */
package com.renvenix.x431pro.activity.onlineservice;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

/**
 * @desc 在线客服界面
 */
public class OnlineServiceActivity extends BaseWebActivity {

    /**
     * A BaseActivity or MainActivity caller goes through Tools.closeAndShowActivity with its
     * last-activity intent. Any other non-null activity gets a plain startActivity, and a null
     * activity does nothing.
     */
    public static void start(Activity activity) {
        if (activity instanceof BaseActivity || activity instanceof MainActivity) {
            Tools.closeAndShowActivity(activity, OnlineServiceActivity.class, getLastActivityIntent(activity));
        } else if (activity != null) {
            activity.startActivity(new Intent(activity, OnlineServiceActivity.class));
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.mine_customer_service_title);
    }

    @Override
    protected String getUrl() {
        return CommonUtils.Url.getUrl(Constants.Url.WEB_ONLINE_SERVICE);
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
