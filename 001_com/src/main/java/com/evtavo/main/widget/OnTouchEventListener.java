/*
 * Single-method callback that receives a boolean touch flag and returns a boolean result.
 */
package com.evtavo.main.widget;

public interface OnTouchEventListener {
    boolean onTouchEvent(boolean isTouch);
}
