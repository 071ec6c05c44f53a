/*
 * A ViewPager whose paging can be turned off at runtime with setScrollable. While paging is off,
 * the pager neither intercepts nor handles touches, so they still reach the page content. Both
 * constructors read three pixel thresholds from dimension resources and read the screen width.
 * Private helpers create, feed, query and recycle a VelocityTracker, in that order.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

public class MyViewPager extends ViewPager {
    private float xDown;
    private int distanceX;
    private int distanceY;
    private float xMove;
    private float yMove;
    private float yDown;
    private int disableDistance;
    private int screenWidth;
    private boolean scrollable = true;
    private VelocityTracker mVelocityTracker;
    private final int XDISTANCE_MIN;
    private final int YDISTANCE_MIN;

    public MyViewPager(Context context) {
        super(context);
        // The int cast truncates the pixel size, so 12.7 becomes 12.
        disableDistance =
                (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_cache_distance);
        screenWidth = WindowUtils.getScreenWidthAndHeight()[0];
        XDISTANCE_MIN =
                (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distance);
        YDISTANCE_MIN =
                (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distanceY);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableDistance = (int) GDApplication.getContext().getResources()
                .getDimension(R.dimen.touch_enable_cache_distance);
        screenWidth = WindowUtils.getScreenWidthAndHeight()[0];
        XDISTANCE_MIN =
                (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distance);
        YDISTANCE_MIN =
                (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distanceY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Skipping super stops the pager from taking a drag away from its children, so no swipe
        // can start a page change.
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Must run before getScrollVelocity, which uses the tracker without a null check; later calls
     * reuse the same instance and only append the event.
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private int getScrollVelocity() {
        // Units of 1000 give pixels per second. Only the vertical speed is read and its sign is
        // dropped, so -850 returns 850.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }

    private void recycleVelocityTracker() {
        // Clearing the field lets the next createVelocityTracker obtain a fresh tracker rather
        // than reuse the recycled one.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }
}
