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

import com.tencent.matrix.trace.core.AppMethodBeat;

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
        // Each method brackets its work with AppMethodBeat.i and o using the same id. The result
        // is held in a local so o runs after the forwarded call; if that call throws, o is
        // skipped.
        AppMethodBeat.i(136593);
        boolean dispatchGenericMotionEvent=wrappedCallback.dispatchGenericMotionEvent(event);
        AppMethodBeat.o(136593);
        return dispatchGenericMotionEvent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(136594);
        boolean dispatchKeyEvent=wrappedCallback.dispatchKeyEvent(event);
        AppMethodBeat.o(136594);
        return dispatchKeyEvent;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        AppMethodBeat.i(136595);
        boolean dispatchKeyShortcutEvent=wrappedCallback.dispatchKeyShortcutEvent(event);
        AppMethodBeat.o(136595);
        return dispatchKeyShortcutEvent;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        AppMethodBeat.i(136596);
        boolean dispatchPopulateAccessibilityEvent=wrappedCallback.dispatchPopulateAccessibilityEvent(event);
        AppMethodBeat.o(136596);
        return dispatchPopulateAccessibilityEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.i(136597);
        // When set, the listener sees every touch before the wrapped callback does. Its return
        // value is ignored, so it cannot consume the event.
        if (this.touchEventListener != null) {
            this.touchEventListener.dispatchTouchEvent(event);
        }
        // The wrapped callback's answer alone decides whether the touch counts as handled.
        boolean dispatchTouchEvent=wrappedCallback.dispatchTouchEvent(event);
        AppMethodBeat.o(136597);
        return dispatchTouchEvent;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        AppMethodBeat.i(136598);
        boolean dispatchTrackballEvent=wrappedCallback.dispatchTrackballEvent(event);
        AppMethodBeat.o(136598);
        return dispatchTrackballEvent;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        AppMethodBeat.i(136599);
        wrappedCallback.onActionModeFinished(mode);
        AppMethodBeat.o(136599);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        AppMethodBeat.i(136600);
        wrappedCallback.onActionModeStarted(mode);
        AppMethodBeat.o(136600);
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(136601);
        wrappedCallback.onAttachedToWindow();
        AppMethodBeat.o(136601);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(136602);
        wrappedCallback.onContentChanged();
        AppMethodBeat.o(136602);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        AppMethodBeat.i(136603);
        boolean onCreatePanelMenu=wrappedCallback.onCreatePanelMenu(featureId, menu);
        AppMethodBeat.o(136603);
        return onCreatePanelMenu;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        AppMethodBeat.i(136604);
        // A null view from the wrapped callback, meaning default panel handling, is passed through
        // as is.
        View onCreatePanelView=wrappedCallback.onCreatePanelView(featureId);
        AppMethodBeat.o(136604);
        return onCreatePanelView;
    }

    @Override
    public void onDetachedFromWindow() {
        AppMethodBeat.i(136605);
        wrappedCallback.onDetachedFromWindow();
        AppMethodBeat.o(136605);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        AppMethodBeat.i(136606);
        boolean onMenuItemSelected=wrappedCallback.onMenuItemSelected(featureId, item);
        AppMethodBeat.o(136606);
        return onMenuItemSelected;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        AppMethodBeat.i(136607);
        boolean onMenuOpened=wrappedCallback.onMenuOpened(featureId, menu);
        AppMethodBeat.o(136607);
        return onMenuOpened;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        AppMethodBeat.i(136608);
        wrappedCallback.onPanelClosed(featureId, menu);
        AppMethodBeat.o(136608);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        AppMethodBeat.i(136609);
        // A false result keeps the panel from showing; the value is returned untouched.
        boolean onPreparePanel=wrappedCallback.onPreparePanel(featureId, view, menu);
        AppMethodBeat.o(136609);
        return onPreparePanel;
    }

    @Override
    public boolean onSearchRequested() {
        AppMethodBeat.i(136610);
        boolean onSearchRequested=wrappedCallback.onSearchRequested();
        AppMethodBeat.o(136610);
        return onSearchRequested;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        AppMethodBeat.i(136611);
        wrappedCallback.onWindowAttributesChanged(attrs);
        AppMethodBeat.o(136611);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(136612);
        wrappedCallback.onWindowFocusChanged(hasFocus);
        AppMethodBeat.o(136612);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        AppMethodBeat.i(136613);
        // May be null when the wrapped callback declines to start an action mode; passed through
        // unchanged.
        ActionMode onWindowStartingActionMode=wrappedCallback.onWindowStartingActionMode(callback);
        AppMethodBeat.o(136613);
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
