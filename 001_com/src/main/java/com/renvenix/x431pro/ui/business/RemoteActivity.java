/*
 * Hosts the remote module's home tab fragment in a screen titled with the smartlink string, and
 * can switch to a darker theme in one diagnostic mode. Every touch goes through hideSolftKeyboard
 * from both dispatchTouchEvent and onTouchEvent. On a press outside the focused view, it uses
 * isTouchView to hit-test in screen coordinates and hideSoftInputFromWindow to close the keyboard.
 * The FragmentKeyDownListener and InfoFragmentCallback methods have empty bodies, so nothing
 * registered through them is kept.
 */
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

public class RemoteActivity extends BaseActivity implements FragmentKeyDownListener, InfoFragmentCallback {

    /**
     * Acts only for a non-null caller that is a MainActivity or BaseActivity, and passes it with
     * this class to Tools.closeAndShowActivity; any other caller is ignored.
     */
    public static void start(Activity activity) {
        if (activity != null && (activity instanceof MainActivity || activity instanceof BaseActivity)) {
            Tools.closeAndShowActivity(activity, RemoteActivity.class);
        }
    }

    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme goes on the parent activity when one exists, otherwise on this one, and it
        // must be set before setContentView so the layout inflates with it.
        if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
            (getParent() != null ? getParent() : this).setTheme(R.style.LaunchTheme_DarkGray);
            setHeadBackground(R.drawable.simulation_title_bg);
        }
        setContentView(R.layout.activity_repair_info);

        // The fragment is added only on a fresh start; after recreation savedInstanceState is
        // non-null and this add is skipped.
        if (savedInstanceState == null) {
            addFragment(HomeRemoteTabFragment.class.getName());
        }
    }

    @Override
protected void initView(Object leftResId, View tempMiddleView, View tempBodyView, int... rigthResId) {
        super.initView(leftResId, tempMiddleView, tempBodyView, rigthResId);
        // Runs after the base setup, so this title replaces whatever title the base initView set.
        setTitle(getString(R.string.smartlink));
    }

    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener l) {
        
    }

    @Override
    public void removeCallbackListener() {

    }

    @Override
    public void setOnAcitivityCallback(OnKeyDownListenter mCallback) {

    }

    /**
     * Runs before child views receive the touch, so the keyboard check sees every event; the
     * result of normal dispatch is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        hideSolftKeyboard(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        hideSolftKeyboard(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Acts only on ACTION_DOWN with a focused view that has a window token, and keeps the keyboard
     * when the press lands inside that view; any exception is printed and dropped.
     */
    public void hideSolftKeyboard(MotionEvent motionEvent) {
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null && currentFocus.getWindowToken() != null) {
                    if (isTouchView(motionEvent, currentFocus)) {
                        return;
                    }
                    hideSoftInputFromWindow(this);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included: a 50x40
     * view at (100,200) spans 100..150 by 200..240, so (150,240) is inside and (151,240) is not.
     */
    public boolean isTouchView(MotionEvent motionEvent, View view) {
        if (motionEvent == null || view == null) {
            return false;
        }
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        RectF rectF = new RectF((float) iArr[0], (float) iArr[1], (float) (iArr[0] + view.getWidth()), (float) (iArr[1] + view.getHeight()));
        if (x < rectF.left || x > rectF.right || y < rectF.top || y > rectF.bottom) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless the input method is active and the activity has a focused view;
     * HIDE_NOT_ALWAYS leaves a keyboard that was force-shown open.
     */
    public void hideSoftInputFromWindow(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
