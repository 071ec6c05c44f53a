/*
 * Opens the diagnosis playback screen for one report, passing the report name and title to
 * DiagnosisPlaybackFragment. It takes over the back key to decide whether to pop a fragment,
 * finish, or switch the host MainActivity to another screen.
 */
package com.renvenix.x431pro.activity.data;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.im.IMActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;

/**
 * 诊断回放
 */
public class ReplayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInitMatcoTitleLeftButton(false);
        initView(R.string.mine_tv_diagnosis_playback, 0, R.layout.layout_common_fragment);
        if (GDApplication.is_matco()) {
            disableSession();
            MainActivity.setEnableSwitch(false);
        }
        if (savedInstanceState != null) {
            return;
        }
        // Only these two extras are copied into the new bundle; a missing one is put as null.
        Bundle bundle = new Bundle();
        bundle.putString("report_name", getIntent().getStringExtra("report_name"));
        bundle.putString("report_title", getIntent().getStringExtra("report_title"));
        addFragment(DiagnosisPlaybackFragment.class.getName(), bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//系统返回

            // While the static flag isDS_TYPE_ENGINEPOWERBALANCE is true, back skips popping and
            // leaves this screen instead.
            if (getFragmentManager().getBackStackEntryCount() > 0 && !DiagnosisPlaybackFragment.isDS_TYPE_ENGINEPOWERBALANCE) {
                getFragmentManager().popBackStack();
            } else {
                // Without a parent this activity finishes; inside a parent, the parent is cast to
                // MainActivity and asked to show another screen.
                if (getParent() == null) {
                    if (GDApplication.is_matco()) {
                        MainActivity.setEnableSwitch(true);
                    }
                    finish();
                } else {
                    if (GDApplication.is_matco()) {

                        // In the matco case, a "from" extra of "im" returns to IMActivity and
                        // anything else goes to ReportActivity; only the ReportActivity path
                        // re-enables switching.
                        if ("im".equals(getIntent().getStringExtra("from"))) {
                            ((MainActivity) getParent()).showSelectedActivity(IMActivity.class, null);
                        } else {
                            ((MainActivity) getParent()).showSelectedActivity(ReportActivity.class, null);
                            MainActivity.setEnableSwitch(true);
                        }
                    } else {
                        ((MainActivity) getParent()).showSelectedActivity(IMActivity.class, null);
                    }
                }
            }
            // The back key is always consumed here, so default handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
