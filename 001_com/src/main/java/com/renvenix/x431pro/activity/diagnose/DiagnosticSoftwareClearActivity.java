/*
 * Hosts the diagnostic software clear screen in DiagnosticSoftwareClearFragmentNew, with a title
 * chosen from GDApplication.is_matco() and isThrottle(). When is_matco is set, Back removes this
 * activity from MainActivity's LocalActivityManager and shows the settings activity there.
 * Otherwise Back ends the process when the restartAfterClear extra is set, or finishes the
 * activity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;

/**
 * 诊断软件清理activity
 */
public class DiagnosticSoftwareClearActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three titles are possible: one for is_matco with isThrottle, one for is_matco alone, and
        // the default one-key clear text.
        int titleResid = GDApplication.is_matco() ? (GDApplication.isThrottle() ? R.string.matco_software_customization : R.string.matco_hide_or_remove_software) : R.string.setting_onekey_clear_txt;
        initView(titleResid, 0, R.layout.layout_common_fragment);
        // The fragment is added only on first creation; after recreation, the fragment restored by
        // the system is used instead of adding a second one.
        if (savedInstanceState == null) {
            addFragment(DiagnosticSoftwareClearFragmentNew.class.getName());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (GDApplication.is_matco()) {
                ((MainActivity) getParent()).getLocalActivityManager().destroyActivity(DiagnosticSoftwareClearActivity.class.getSimpleName(), true);
                ((MainActivity) getParent()).showSelectedActivity(SettingActivityForMacto.class, null);
                return true;
            }
            // If the activity was started with restartAfterClear, Back terminates the whole
            // process.
            if (getIntent().getBooleanExtra("restartAfterClear",false)){
                System.exit(0);
            }else {
                finishActivity();
            }
            // This returns false after finishing, so the key is reported as not consumed.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
