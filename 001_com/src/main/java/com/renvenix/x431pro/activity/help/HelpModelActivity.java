/*
 * Hosts one help screen chosen by the launching intent's action. On a fresh start it either
 * forwards to InfoActivity and closes, or adds a FAQ, report, training-video or general help
 * fragment into the common layout. Key presses go first to a fragment listener, then to a callback
 * registered through InfoFragmentCallback. Only if neither consumes the key does the activity
 * handle Back itself, by popping the fragment back stack or finishing.
 */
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

public class HelpModelActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {

    /**
     * Set by a fragment through setOnFragmentKeyDownListener and consulted before any other key
     * handling.
     */
    private OnFragmentKeyDownListener mFragmentKeyDownListenter = null;
    /**
     * Set and cleared through the InfoFragmentCallback methods and consulted second, after the
     * fragment listener.
     */
    private OnKeyDownListenter mDoneCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Fragments are added only on a first creation, because after a recreation the fragment
        // manager restores the fragment that was already there.
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(action)) {//有action
                if (action.equals("OPERATION_SKILL")) {
                    InfoActivity.start(this, true);
                    // Finishing right after the start means no empty help screen is left behind
                    // InfoActivity.
                    finish();
                    return;
                } else if (action.equals("NORMAL_ANSWER")) {
                    addFragment(FAQHelpFragment.class.getName());
                    return;
                } else if (action.equals("REPORT")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowTitle", true);
                    addFragment(ReportPagersFragment.class.getName(), bundle);
                    return;
                } else if (action.equals("OPERATION_VIDEO")) {
                    addFragment(TrainingVideoFragment.class.getName());
                    return;
                }
                // Any other non-empty action falls through to the general help fragment; an empty
                // or missing action adds nothing.
                addFragment(HelpFragment.class.getName());
            }
        }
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
        // Each handler in turn may consume the key by returning true. The order is the fragment
        // listener, then the registered callback, then the Back handling below.
        if (mFragmentKeyDownListenter != null) {
            if (mFragmentKeyDownListenter.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (mDoneCallback != null) {
            if (mDoneCallback.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        // For example, Back with two fragments on the back stack pops one and consumes the key,
        // and Back with none finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else {
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    //fragment key down listenter
    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener listener) {
        mFragmentKeyDownListenter = listener;
    }

}
