/*
 * A decorator for Window.Callback: each method hands its arguments to the wrapped callback and
 * returns that callback's result. The one added step is in dispatchTouchEvent, which first shows
 * the event to an optional listener. The window's behaviour stays the same, and the listener only
 * observes touches. The wrapped callback has to be set before the window makes its first call,
 * because no method checks it for null.
 */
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
 * The constructor takes the wrapped callback and the optional touch listener.
 */
class MyWindowCallBacks implements Window.Callback {
    /**
     * Every method delegates here without a null check, so a null value throws a
     * NullPointerException on the first callback the window makes.
     */
    private Window.Callback wrappedCallback;
    /**
     * This may be null, and only dispatchTouchEvent reads it.
     */
    private MyWindowCallBacks$IDispatchTouchEvent touchEventListener;

    /**
     * Both references are stored as given, without validation. This class never reassigns them, so
     * the same pair serves every callback for the life of the object.
     */
    MyWindowCallBacks(Window.Callback wrappedCallback, MyWindowCallBacks$IDispatchTouchEvent touchEventListener) {
        this.wrappedCallback = wrappedCallback;
        this.touchEventListener = touchEventListener;
    }

    /**
     * Generic motion events, such as hover or scroll, skip the touch listener. Only
     * dispatchTouchEvent reaches it.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return wrappedCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return wrappedCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * The listener sees each touch before the wrapped callback does, so it observes the event in
     * the state the window delivered it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchEventListener != null) {
            // Nothing returned here is used, so the listener cannot consume or block the event.
            // The wrapped callback runs afterwards whatever the listener does, unless the listener
            // throws.
            this.touchEventListener.dispatchTouchEvent(event);
        }
        // The wrapped callback's consumed flag goes back to the window unchanged, so touch
        // handling matches a window without this wrapper.
        return wrappedCallback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return wrappedCallback.dispatchTrackballEvent(event);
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
        return wrappedCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return wrappedCallback.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        wrappedCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return wrappedCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrappedCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        wrappedCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrappedCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return wrappedCallback.onSearchRequested();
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
        return wrappedCallback.onWindowStartingActionMode(callback);
    }

    /**
     * This overload is forwarded to its own counterpart, apart from the no-argument version, so
     * the wrapped callback receives the SearchEvent.
     */
    @Override
    public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        return wrappedCallback.onSearchRequested(searchEvent);
    }

    /**
     * The type argument is passed through unchanged, so the wrapped callback can tell a primary
     * action mode from a floating one.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return wrappedCallback.onWindowStartingActionMode(callback, type);
    }
}
