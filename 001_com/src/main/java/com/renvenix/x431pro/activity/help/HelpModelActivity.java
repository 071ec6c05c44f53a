package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.InfoFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Help screen host. The intent action picks the fragment that fills the common layout, and key
 * events go to registered listeners before the activity handles them.
 */
public class HelpModelActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {

    private OnFragmentKeyDownListener mFragmentKeyDownListenter = null;
    private OnKeyDownListenter mDoneCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every return below calls AppMethodBeat.o with this same id first, so any new exit path
        // needs its own matching o call.
        AppMethodBeat.i(69780);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        Intent intent = getIntent();
        String action = intent.getAction();
        // On recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(action)) {//有action
                if (action.equals("OPERATION_SKILL")) {
                    // Hands off to InfoActivity and adds no fragment here.
                    InfoActivity.start(this, true);
                    finish();
                    AppMethodBeat.o(69780);
                    return;
                } else if (action.equals("NORMAL_ANSWER")) {
                    addFragment(FAQHelpFragment.class.getName());
                    AppMethodBeat.o(69780);
                    return;
                } else if (action.equals("REPORT")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowTitle", true);
                    addFragment(ReportPagersFragment.class.getName(), bundle);
                    AppMethodBeat.o(69780);
                    return;
                } else if (action.equals("OPERATION_VIDEO")) {
                    addFragment(TrainingVideoFragment.class.getName());
                    AppMethodBeat.o(69780);
                    return;
                }
                // Any other non-empty action falls back to the general help list. An empty or
                // missing action adds nothing.
                addFragment(HelpFragment.class.getName());
            }
        }
        AppMethodBeat.o(69780);
    }


    @Override
    public void setOnAcitivityCallback(OnKeyDownListenter callback) {
        mDoneCallback = callback;
    }


    @Override
    public void removeCallbackListener() {
        mDoneCallback = null;
    }


    //activity disptach key event

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(69781);
        // The fragment listener is asked first, then the activity callback. Either one returning
        // true ends handling here.
        if (mFragmentKeyDownListenter != null) {
            if (mFragmentKeyDownListenter.onKeyDown(keyCode, event)) {
                AppMethodBeat.o(69781);
                return true;
            }
        }
        if (mDoneCallback != null) {
            if (mDoneCallback.onKeyDown(keyCode, event)) {
                AppMethodBeat.o(69781);
                return true;
            }
        }

        // Back-down is always consumed, so super never sees it. One back-stack entry is popped if
        // there is one; otherwise the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                AppMethodBeat.o(69781);
                return true;
            } else {
                finish();
                AppMethodBeat.o(69781);
                return true;
            }

        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(69781);
        return onKeyDown;
    }

    //fragment key down listenter
    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener listener) {
        mFragmentKeyDownListenter = listener;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
