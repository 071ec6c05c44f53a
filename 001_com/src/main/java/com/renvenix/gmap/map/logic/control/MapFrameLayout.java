/*
 * FrameLayout that can be switched to take over touch input. When enabled, onInterceptTouchEvent
 * returns true, so child views such as a map stop receiving touches. When disabled, the default
 * FrameLayout behaviour applies; the layout starts disabled.
 */
package com.renvenix.gmap.map.logic.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapFrameLayout extends FrameLayout {

    private boolean isEnable = false;

    public MapFrameLayout(Context context) {
        super(context);
    }

    public MapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptTouchEventEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnable)
            return isEnable;
        else
            return super.onInterceptTouchEvent(ev);
    }

}
