/*
 * SwipeRefreshLayout stops intercepting a gesture once its horizontal travel from the down point
 * is more than the touch slop plus 60 pixels. This leaves sideways swipes to the child views,
 * while shorter moves still go to the normal refresh handling. Only the XML-inflation constructor
 * is provided.
 */
package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// 解决横向滑动控件和SwipeRefreshLayout的滑动冲突问题
public class CusSwipeRefreshLayout extends SwipeRefreshLayout {

    private float preX;
    /**
     * Device touch slop in pixels, scaled for screen density.
     */
    private int scaleTouchSlop;

    public CusSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                // 水平滑动超过阈值时不拦截，交给子View处理
                if (Math.abs(nowX - preX) > scaleTouchSlop + 60) {
                    // Example: with a slop of 16, a move more than 76 px sideways is left to the
                    // child for that event.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
