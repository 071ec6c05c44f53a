/*
 * Shows the report pager by adding ReportPagersFragment only on first creation, since on
 * recreation the fragment manager restores it from saved state. onKeyDown gives a registered
 * fragment listener the first chance to consume a key. After that, a Back press pops the platform
 * fragment back stack when it has entries, and only then falls through to the default handling.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

/**
 * 诊断报告显示Activity
 */
public class ReportsActivityForRed extends BaseActivity implements
        FragmentKeyDownListener {
    private FragmentKeyDownListener.OnFragmentKeyDownListener onFragmentKeyDownListener = null;
    @Override
    public void setOnFragmentKeyDownListener(
            OnFragmentKeyDownListener onFragmentKeyDownListener) {
        this.onFragmentKeyDownListener = onFragmentKeyDownListener;
    }

    public FragmentKeyDownListener.OnFragmentKeyDownListener getOnFragmentKeyDownListener() {
        return onFragmentKeyDownListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        if (savedInstanceState == null) {
            addFragment(ReportPagersFragment.class.getName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getOnFragmentKeyDownListener() != null) {
            if (getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Uses getFragmentManager, the platform manager, so only fragments on that back stack
            // are popped here.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
