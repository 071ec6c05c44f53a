/*
 * Turns raw touch events into edge-swipe callbacks, active only when is_matco reports true.
 * dispatchTouchEvent must receive the whole DOWN, MOVE, UP sequence: DOWN records the start point,
 * MOVE keeps the latest point, and UP decides whether a horizontal swipe began near the left or
 * right edge, travelled far enough and stayed nearly level. A VelocityTracker collects every event
 * and is released on UP.
 */
package com.renvenix.x431pro.logic;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

public class TouchLogic {
    private final int YSPEED_MIN = 1000;
    /**
     * Minimum horizontal travel in pixels, read from a dimension resource so that it scales with
     * screen density.
     */
    private final int XDISTANCE_MIN = (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distance);
    private final int YDISTANCE_MIN = 100;

    private float xDown;
    private float yDown;
    private float xMove;
    private float yMove;
    private VelocityTracker mVelocityTracker;//检测滑动速度
    /**
     * Width in pixels of the edge zone where a swipe must start; it is also the largest vertical
     * drift allowed.
     */
    private int touch_enable_cache_distance;
    private int screenWidth;

    public TouchLogic() {
        touch_enable_cache_distance = (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_cache_distance);
        // Read once at construction, so the right-edge zone uses the screen width from that
        // moment.
        screenWidth = WindowUtils.getScreenWidthAndHeight()[0];
    }

    public void dispatchTouchEvent(MotionEvent event, TouchCallback touchCallback) {
        if (GDApplication.is_matco()) {
            createVelocityTracker(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xDown = event.getRawX();
                    yDown = event.getRawY();
                    // Copying the start point into the move fields makes a tap with no MOVE events
                    // give zero distance instead of reusing the previous gesture's points.
                    xMove = xDown;
                    yMove = yDown;
                    break;
                case MotionEvent.ACTION_MOVE:
                    xMove = event.getRawX();
                    yMove = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Raw coordinates are screen-absolute, so the distances do not depend on which
                    // view receives the events.
                    int touchDistanceX = (int) (xMove - xDown);
                    int touchDistanceY = (int) (yMove - yDown);
                    touchDistanceY = touchDistanceY < 0 ? -touchDistanceY : touchDistanceY;//取绝对值
                    //触摸速率
                    int yspeed = getScrollVelocity();
                    // Example with an edge zone of 50 and a minimum of 100: down at x=20 and up at
                    // x=180 with 30 px of vertical drift gives a distance of 160 and fires
                    // leftToRight. The same swipe starting at x=60 fires nothing.
                    if (xDown < touch_enable_cache_distance && xMove - xDown > 0 && touchDistanceX > XDISTANCE_MIN && touchDistanceY < touch_enable_cache_distance) {//按在屏幕左侧->向右滑动
                        if (!Tools.isFastClick())
                            touchCallback.leftToRight();
                    } else if (xDown > screenWidth - touch_enable_cache_distance && xMove - xDown < 0 && -touchDistanceX > XDISTANCE_MIN && touchDistanceY < touch_enable_cache_distance) {//按在屏幕右侧->向左滑动
                        if (!Tools.isFastClick())
                            touchCallback.rightToLeft();
                    }
                    // Releasing the tracker on UP means the next DOWN obtains a fresh one.
                    recycleVelocityTracker();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 创建VelocityTracker对象，并将触摸事件加入到VelocityTracker当中。
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * @return 滑动速度，以每秒钟移动了多少像素值为单位。
     */
    private int getScrollVelocity() {
        // A unit of 1000 gives pixels per second; only the size of the vertical speed is returned,
        // not its direction.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }

    /**
     * 释放VelocityTracker
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    public interface TouchCallback {
        void leftToRight();

        void rightToLeft();
    }
}
