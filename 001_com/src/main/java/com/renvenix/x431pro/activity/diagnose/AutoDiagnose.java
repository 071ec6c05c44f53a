/*
 * Hosts AutoDiagnoseFragment in a shared fragment layout and lets fragments hook activity results
 * and key presses. A registered result listener receives every activity result instead of the
 * activity and can be removed by its key. A registered key listener gets the first chance at each
 * key press. When back is pressed with an empty back stack, the stored license plate is cleared
 * before the default handling.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

public class AutoDiagnose extends BaseActivity
        implements InfaceFragmentParent, FragmentKeyDownListener {
    /**
     * Holds one listener at a time; registering another replaces it.
     */
    private OnActivityResultListenter onActivityResultListenter = null;

    private OnFragmentKeyDownListener onFragmentKeyDownListener = null;

    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener onFragmentKeyDownListener) {
        this.onFragmentKeyDownListener = onFragmentKeyDownListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it and adding again would duplicate it.
        if (savedInstanceState == null) {
            addFragment(AutoDiagnoseFragment.class.getName());
        }
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onResultListenter) {
        this.onActivityResultListenter = onResultListenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListenter != null) {
            this.onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void removeListener(long key) {
        // Removes the listener only when the key matches, so a stale key cannot remove a listener
        // registered later.
        if (onActivityResultListenter != null && onActivityResultListenter.getKeyCode() == key) {
            onActivityResultListenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key listener that returns true consumes the key, and nothing below runs.
        if (onFragmentKeyDownListener != null && onFragmentKeyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        // The plate is cleared only when no fragment remains on the back stack, just before the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && fragmentManager.getBackStackEntryCount() == 0) {
            DiagnoseConstants.LICENSEPLATE = "";
        }
        return super.onKeyDown(keyCode, event);
    }
}
