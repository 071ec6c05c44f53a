package com.renvenix.x431pro.module.diagnosticCommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.Tools;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 诊断社区
 *
 */
public class DiagnosticCommunityActivity extends BaseWebActivity {

    private final static String INTENT_EXTRA_KEY_URL = "intent_extra_key_url";
    private final static String INTENT_EXTRA_KEY_FILEPATH = "intent_extra_key_filepath";


    public static void start(Activity activity, String url, String filePath) {
        AppMethodBeat.i(83670);
        if ((activity instanceof BaseActivity && activity.getParent() != null)
                || activity instanceof MainActivity) {
            Tools.destroyAndShowActivity(activity,
                    DiagnosticCommunityActivity.class, getActivityIntent(activity, url, filePath,null));
        } else {
            if (activity != null) {
                activity.startActivity(getActivityIntent(activity, url, filePath, new Intent(activity, DiagnosticCommunityActivity.class)));
            }
        }
        AppMethodBeat.o(83670);
    }

    private static Intent getActivityIntent(Activity activity, String url, String filePath, Intent intent) {
        AppMethodBeat.i(83673);
        intent = getLastActivityIntent(activity, intent);
        intent.putExtra(INTENT_EXTRA_KEY_URL, url);
        intent.putExtra(INTENT_EXTRA_KEY_FILEPATH, filePath);
        AppMethodBeat.o(83673);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(83675);
        super.onCreate(savedInstanceState);
        if (!GDApplication.isPadXPro()) {
            setHeadVisibility(View.GONE);
        }
        AppMethodBeat.o(83675);
    }


    @Override
    protected void initViews() {
        AppMethodBeat.i(83677);
        String url = getUrl();
        addFragment(DiagnosticCommunityWebFragment.class.getName(), DiagnosticCommunityWebFragment.getArgs(url, getPostData()));
        AppMethodBeat.o(83677);
    }

    @Override
    protected String getUrl() {
        AppMethodBeat.i(83680);
        Intent intent = getIntent();
        if(intent != null) {
            String url = intent.getStringExtra(INTENT_EXTRA_KEY_URL);
            if(!TextUtils.isEmpty(url)) {
                AppMethodBeat.o(83680);
                return url;
            }
        }
        String urlHome = DiagnosticCommunityUtil.getUrlHome();
        AppMethodBeat.o(83680);
        return urlHome;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
