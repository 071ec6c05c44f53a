/*
 * Hosts the main ADAS fragment in a shared single-fragment layout. It replaces the default back
 * behavior with a jump to ThinkModuleMainActivity through Tools.destroyAndShowOtherActivity.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.fragment.ADASFragment;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.Tools;
import com.evnodex.module.thinkmodule.ThinkModuleMainActivity;

public class ADASActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // This is skipped on recreation so the fragment restored from saved state is not added a
        // second time.
        if(savedInstanceState == null) {
            addFragment(ADASFragment.class.getName());
        }
    }

    /**
     * Super is called, so view and fragment state are written to outState and restored on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed here, so super never sees it and the default finish does not
        // run; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Tools.destroyAndShowOtherActivity(this, ADASActivity.class, ThinkModuleMainActivity.class, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isDestoryOnFinish() {
        return true;
    }
}
