package com.renvenix.x431pro.ui.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.info.listener.InfoFragmentCallback;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.evnodex.module.remote.fragment.HomeRemoteTabFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Hosts the remote tab screen and hides the soft keyboard when a touch lands outside the focused
 * view.
 */
public class RemoteActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {

    public static void start(Activity activity) {
        AppMethodBeat.i(89276);
        // Does nothing for a null caller or one that is neither a MainActivity nor a BaseActivity.
        if (activity != null && (activity instanceof MainActivity || activity instanceof BaseActivity)) {
            Tools.closeAndShowActivity(activity, RemoteActivity.class);
        }
        AppMethodBeat.o(89276);
    }

    @Override
protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(89277);
        super.onCreate(savedInstanceState);

        if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
            (getParent() != null ? getParent() : this).setTheme(R.style.LaunchTheme_DarkGray);
            setHeadBackground(R.drawable.simulation_title_bg);
        }
        setContentView(R.layout.activity_repair_info);

        // The system restores fragments after recreation, so adding only on a fresh start avoids a
        // second copy.
        if (savedInstanceState == null) {
            addFragment(HomeRemoteTabFragment.class.getName());
        }
        AppMethodBeat.o(89277);
    }

    @Override
protected void initView(Object leftResId, View tempMiddleView, View tempBodyView, int... rigthResId) {
        AppMethodBeat.i(89278);
        super.initView(leftResId, tempMiddleView, tempBodyView, rigthResId);
        setTitle(getString(R.string.smartlink));
        AppMethodBeat.o(89278);
    }

    /**
     * These three callbacks are no-ops, so listeners passed in are never stored or called.
     */
    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener l) {
        
    }

    @Override
    public void removeCallbackListener() {

    }

    @Override
    public void setOnAcitivityCallback(OnKeyDownListenter mCallback) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        AppMethodBeat.i(89279);
        // This runs before dispatch, so a touch-down reaches the check even when a child view
        // consumes the event.
        hideSolftKeyboard(motionEvent);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        AppMethodBeat.o(89279);
        return dispatchTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        AppMethodBeat.i(89280);
        hideSolftKeyboard(motionEvent);
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        AppMethodBeat.o(89280);
        return onTouchEvent;
    }

    public void hideSolftKeyboard(MotionEvent motionEvent) {
        AppMethodBeat.i(89281);
        try {
            // Only ACTION_DOWN is checked. A touch on the focused view keeps the keyboard up, and
            // any other touch hides it.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null && currentFocus.getWindowToken() != null) {
                    if (isTouchView(motionEvent, currentFocus)) {
                        AppMethodBeat.o(89281);
                        return;
                    }
                    hideSoftInputFromWindow(this);
                    AppMethodBeat.o(89281);
                    return;
                }
                AppMethodBeat.o(89281);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(89281);
    }

    public boolean isTouchView(MotionEvent motionEvent, View view) {
        AppMethodBeat.i(89282);
        if (motionEvent == null || view == null) {
            AppMethodBeat.o(89282);
            return false;
        }
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        RectF rectF = new RectF((float) iArr[0], (float) iArr[1], (float) (iArr[0] + view.getWidth()), (float) (iArr[1] + view.getHeight()));
        // Edges count as inside, so a point exactly on the right or bottom edge returns true.
        if (x < rectF.left || x > rectF.right || y < rectF.top || y > rectF.bottom) {
            AppMethodBeat.o(89282);
            return false;
        }
        AppMethodBeat.o(89282);
        return true;
    }

    public void hideSoftInputFromWindow(Activity activity) {
        AppMethodBeat.i(89283);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the currently focused view, if there
        // is one.
        if (inputMethodManager.isActive()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        }
        AppMethodBeat.o(89283);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AppMethodBeat.at(this, z);
    }

}
