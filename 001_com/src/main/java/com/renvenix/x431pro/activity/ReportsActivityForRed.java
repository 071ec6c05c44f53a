package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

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
        AppMethodBeat.i(61984);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            addFragment(ReportPagersFragment.class.getName());
        }
        AppMethodBeat.o(61984);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(61985);
        // The fragment listener gets first refusal on every key.
        if (getOnFragmentKeyDownListener() != null) {
            if (getOnFragmentKeyDownListener().onKeyDown(keyCode, event)) {
                AppMethodBeat.o(61985);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back pops the platform FragmentManager's stack only; entries on the support manager
            // are not counted here.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                AppMethodBeat.o(61985);
                return true;
            }
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(61985);
        return onKeyDown;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
