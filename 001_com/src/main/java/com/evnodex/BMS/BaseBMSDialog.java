/*
 * Builds a base dialog that slides in from the right as a fixed-width, full-height panel with a
 * transparent background and status bar, and hides the soft keyboard when the user touches outside
 * it or presses Back. The constructor sets the layout first and then calls init, so a subclass
 * that overrides init can already look up its views, and it must call super.init to get the window
 * setup.
 */
package com.evnodex.BMS;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.x431.diag.R;

public class BaseBMSDialog extends Dialog {
    public BaseBMSDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
        // init runs inside this constructor, before a subclass's own constructor body and field
        // initializers, so a subclass field given an initializer would overwrite whatever its init
        // assigned.
        init(context);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Dialog only receives touches that no view consumed; the keyboard is hidden first, then the
     * base class handles the same event, which may cancel the dialog if touching outside is set to
     * do so.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                hideKeyBoard();
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    /**
     * Touch coordinates are relative to the window, so negative values lie left of or above it,
     * and the touch slop adds a margin on every side; with a width of 600 px and a slop of 8 px, x
     * = 605 still counts as inside and x = 609 counts as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private void initWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setGravity(Gravity.END);

        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 600 dp is converted to pixels for the current screen density, and gravity END pins the
        // panel to the trailing edge.
        attributes.width = ConvertUtils.dp2px(600);
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The cutout mode field only exists from API 28, hence the version check; short-edges lets
        // the panel extend into a notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        attributes.windowAnimations = R.style.dialog_anim_right_to_left;
        window.setAttributes(attributes);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideSoftInput(getWindow().getDecorView().findFocus());
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void init(Context context) {
        initWindow();
    }

}
