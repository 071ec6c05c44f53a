/*
 * Lets a ListView scroll inside a ScrollView. When a touch starts on the list, it asks the
 * registered ScrollView not to intercept the gesture, and when the finger lifts, it allows
 * interception again. Without setScrollView, touch handling is plain ListView behaviour.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class CompaScrollerListView extends ListView {

    private ScrollView scrollView;

    public CompaScrollerListView(final Context context) {
        super(context);
    }

    public CompaScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompaScrollerListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.scrollView != null) {
                    this.scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.scrollView != null) {
                    // This is set on press so the outer ScrollView does not take over the vertical
                    // drag before the list can scroll.
                    this.scrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Every event is still passed to the ListView's own handling.
        return super.onTouchEvent(paramMotionEvent);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
