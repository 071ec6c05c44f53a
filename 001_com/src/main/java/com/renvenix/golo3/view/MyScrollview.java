/*
 * Logs the touch y position and the current scroll offset each time the view is asked whether to
 * intercept a touch, then leaves the decision to ScrollView.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;


public class MyScrollview extends ScrollView {

    private float xDistance, yDistance, xLast, yLast;

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("MyScrollview", ev.getY() + "myscrollview=" + getScrollY());


        return super.onInterceptTouchEvent(ev);
    }
}
