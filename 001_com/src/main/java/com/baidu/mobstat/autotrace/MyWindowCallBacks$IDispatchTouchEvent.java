package com.baidu.mobstat.autotrace;

import android.view.MotionEvent;

/** Listener that MyWindowCallBacks shows every touch before the wrapped callback; its answer is ignored. */
public interface MyWindowCallBacks$IDispatchTouchEvent {
    boolean dispatchTouchEvent(MotionEvent event);
}
