/*
 * Screen for remote diagnosis. start() opens it only for a MainActivity or BaseActivity caller.
 * onCreate may switch to a dark theme and title background, then sets the repair-info layout and
 * adds RemoteDiagnosisFragment on first creation. The key-listener and callback interface methods
 * do nothing here.
 */
package com.renvenix.x431pro.activity.remote;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.info.listener.InfoFragmentCallback;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

public class RemoteDiagnosisActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {

    public static void start(Activity activity) {
        // A null or other kind of Activity is ignored silently, and the launch itself is delegated
        // to Tools.closeAndShowActivity.
        if (activity != null && (activity instanceof MainActivity || activity instanceof BaseActivity)) {
            Tools.closeAndShowActivity(activity, RemoteDiagnosisActivity.class);
        }
    }

    @Override
    public void setOnAcitivityCallback(OnKeyDownListenter mCallback) {

    }

    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener mOnKeyDownListener) {

    }

    @Override
    public void removeCallbackListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
            // The dark theme applies only on ADAS1 devices in LEARN_DIAG mode, and it is set on
            // the parent activity, or on this one when it has none.
            (getParent() != null ? getParent() : this).setTheme(R.style.LaunchTheme_DarkGray);
            setHeadBackground(R.drawable.simulation_title_bg);
        }
        setContentView(R.layout.activity_repair_info);

        // A non-null savedInstanceState means the system is recreating the activity and restores
        // its added fragments itself, so adding here again would stack a second
        // RemoteDiagnosisFragment.
        if (savedInstanceState == null) {
            this.addFragment(RemoteDiagnosisFragment.class.getName());
        }
    }
}
