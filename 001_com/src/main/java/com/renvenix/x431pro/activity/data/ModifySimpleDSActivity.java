/*
 * Shows the diagnosis-playback titled screen with one ModifySampleDSFragmentForSetting built from
 * the launching intent's full extras. When GDApplication.is_matco() is true, it also keeps
 * MainActivity switching disabled while this activity lives.
 */
package com.renvenix.x431pro.activity.data;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.ModifySampleDSFragmentForSetting;

/**
 * 诊断回放
 */
public class ModifySimpleDSActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInitMatcoTitleLeftButton(false);
        initView(R.string.mine_tv_diagnosis_playback, 0, R.layout.layout_common_fragment);
        if (GDApplication.is_matco()) {
            disableSession();
            MainActivity.setEnableSwitch(false);
        }
        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // again is skipped.
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        addFragment(ModifySampleDSFragmentForSetting.class.getName(), bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-enables the switch that onCreate disabled, under the same condition.
        if (GDApplication.is_matco()) {
            MainActivity.setEnableSwitch(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops the framework fragment back stack one entry at a time; only when that stack is
        // empty does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
