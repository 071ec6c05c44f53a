/*
 * Wraps both ViewPager touch entry points so that an IllegalArgumentException from the superclass
 * is logged and the event counts as neither consumed nor intercepted.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that swallows IllegalArgumentException thrown while handling touch events.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            boolean onTouchEvent = super.onTouchEvent(ev);
            return onTouchEvent;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // This is reached only after the exception, and false reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false after a failure lets touch events continue to the child views instead of
        // the pager.
        return false;
    }
}
