/*
 * Opens the diagnostic community web page in its own screen, which hosts a
 * DiagnosticCommunityWebFragment. start packs a URL and an optional file path into the launch
 * Intent. initViews reads the URL back through getUrl, falling back to the community home page,
 * and passes it with the post data to the fragment.
 */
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

/**
 * 诊断社区
 *
 */
public class DiagnosticCommunityActivity extends BaseWebActivity {

    private final static String INTENT_EXTRA_KEY_URL = "intent_extra_key_url";
    private final static String INTENT_EXTRA_KEY_FILEPATH = "intent_extra_key_filepath";


    /**
     * MainActivity, or a BaseActivity nested inside a parent, opens the screen through
     * Tools.destroyAndShowActivity; any other caller starts it directly. A null activity fails
     * both instanceof tests, reaches the else branch and is ignored there.
     */
    public static void start(Activity activity, String url, String filePath) {
        if ((activity instanceof BaseActivity && activity.getParent() != null)
                || activity instanceof MainActivity) {
            Tools.destroyAndShowActivity(activity,
                    DiagnosticCommunityActivity.class, getActivityIntent(activity, url, filePath,null));
        } else {
            if (activity != null) {
                activity.startActivity(getActivityIntent(activity, url, filePath, new Intent(activity, DiagnosticCommunityActivity.class)));
            }
        }
    }

    /**
     * The Intent given, null on the first path in start, goes through getLastActivityIntent, and
     * both extras are put on whatever that returns.
     */
    private static Intent getActivityIntent(Activity activity, String url, String filePath, Intent intent) {
        intent = getLastActivityIntent(activity, intent);
        intent.putExtra(INTENT_EXTRA_KEY_URL, url);
        intent.putExtra(INTENT_EXTRA_KEY_FILEPATH, filePath);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is hidden unless GDApplication.isPadXPro() returns true.
        if (!GDApplication.isPadXPro()) {
            setHeadVisibility(View.GONE);
        }
    }


    @Override
    protected void initViews() {
        String url = getUrl();
        addFragment(DiagnosticCommunityWebFragment.class.getName(), DiagnosticCommunityWebFragment.getArgs(url, getPostData()));
    }

    @Override
    protected String getUrl() {
        Intent intent = getIntent();
        if(intent != null) {
            String url = intent.getStringExtra(INTENT_EXTRA_KEY_URL);
            // A null or empty URL extra falls through to the home page URL below.
            if(!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return DiagnosticCommunityUtil.getUrlHome();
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
}
