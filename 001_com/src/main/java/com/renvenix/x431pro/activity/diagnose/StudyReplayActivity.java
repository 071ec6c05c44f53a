/*
 * Web page for diagnostic playback learning. start() checks its inputs and the network, then opens
 * this activity with an id and a URL. getUrl signs that URL using the stored token and user id.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * Activity 加载学习回放
 */
public class StudyReplayActivity extends BaseWebActivity {

    public static void start(Activity activity, String id, String url) {
        // A null activity or an empty id silently does nothing. With no network, the user gets a
        // toast and the activity is not opened.
        if (activity == null || TextUtils.isEmpty(id)) return;
        if (!CommonUtils.isNetworkConnected(GDApplication.getContext())) {
            NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
            return;
        }
        Intent intent = new Intent(activity, StudyReplayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        // The signature is the MD5 of the id followed by the saved token.
        String signBefore = getIntent().getStringExtra("id") + PreferencesManager.getInstance(mContext).get("token");
        String sign = MD5Utils.encrypt(signBefore);
        // CommonUtils.Url.getUrl adds the signature under "sign" and the saved user id under "cc"
        // to the URL passed to start().
        String url = CommonUtils.Url.getUrl(getIntent().getStringExtra("url"), "sign", sign,
                "cc", PreferencesManager.getInstance(mContext).get("user_id"));
        if (NLog.isDebug()) {
            NLog.e("StudyReplayActivity", "url =" + url);
        }
        return url;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.diagnostic_operation_playback_learning);
    }

    @Override
    protected long getReportId() {
        // This page has no report, so it returns -1 and isInReportPage reports false.
        return -1;
    }

}
