package com.baidu.mobstat.autotrace;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Window.Callback that forwards every call unchanged to wrappedCallback and returns its result.
 * wrappedCallback must be set before any window event arrives, or every method throws
 * NullPointerException.
 */
class MyWindowCallBacks implements Window.Callback {
    private Window.Callback wrappedCallback;
    /**
     * Optional; when null, touches go only to the wrapped callback.
     */
    private MyWindowCallBacks$IDispatchTouchEvent touchEventListener;

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        boolean dispatchGenericMotionEvent=wrappedCallback.dispatchGenericMotionEvent(event);
        return dispatchGenericMotionEvent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatchKeyEvent=wrappedCallback.dispatchKeyEvent(event);
        return dispatchKeyEvent;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        boolean dispatchKeyShortcutEvent=wrappedCallback.dispatchKeyShortcutEvent(event);
        return dispatchKeyShortcutEvent;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean dispatchPopulateAccessibilityEvent=wrappedCallback.dispatchPopulateAccessibilityEvent(event);
        return dispatchPopulateAccessibilityEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When set, the listener sees every touch before the wrapped callback does. Its return
        // value is ignored, so it cannot consume the event.
        if (this.touchEventListener != null) {
            this.touchEventListener.dispatchTouchEvent(event);
        }
        // The wrapped callback's answer alone decides whether the touch counts as handled.
        boolean dispatchTouchEvent=wrappedCallback.dispatchTouchEvent(event);
        return dispatchTouchEvent;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        boolean dispatchTrackballEvent=wrappedCallback.dispatchTrackballEvent(event);
        return dispatchTrackballEvent;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        wrappedCallback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        wrappedCallback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        wrappedCallback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        wrappedCallback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean onCreatePanelMenu=wrappedCallback.onCreatePanelMenu(featureId, menu);
        return onCreatePanelMenu;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // A null view from the wrapped callback, meaning default panel handling, is passed through
        // as is.
        View onCreatePanelView=wrappedCallback.onCreatePanelView(featureId);
        return onCreatePanelView;
    }

    @Override
    public void onDetachedFromWindow() {
        wrappedCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean onMenuItemSelected=wrappedCallback.onMenuItemSelected(featureId, item);
        return onMenuItemSelected;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        boolean onMenuOpened=wrappedCallback.onMenuOpened(featureId, menu);
        return onMenuOpened;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        wrappedCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        // A false result keeps the panel from showing; the value is returned untouched.
        boolean onPreparePanel=wrappedCallback.onPreparePanel(featureId, view, menu);
        return onPreparePanel;
    }

    @Override
    public boolean onSearchRequested() {
        boolean onSearchRequested=wrappedCallback.onSearchRequested();
        return onSearchRequested;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        wrappedCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        wrappedCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // May be null when the wrapped callback declines to start an action mode; passed through
        // unchanged.
        ActionMode onWindowStartingActionMode=wrappedCallback.onWindowStartingActionMode(callback);
        return onWindowStartingActionMode;
    }

    @Override
    public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        return wrappedCallback.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return wrappedCallback.onWindowStartingActionMode(callback, type);
    }
}
