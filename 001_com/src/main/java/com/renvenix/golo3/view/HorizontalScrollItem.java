/*
 * Implements a horizontal scroll row that snaps between two positions: start at scroll 0 and end
 * at scroll equal to range. onTouchEvent records the down point, time and scroll offset, and lets
 * only clearly horizontal drags scroll the content. On release or cancel it either reports a tap
 * or snaps to one end, based on drag direction and how far the content moved. setRange must be
 * called before swiping, because range starts at 0 and the end position equals it. ScrollCallback
 * reports taps and snaps, and BackgroundCallback reports press and release.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动条目
 *
 */
public class HorizontalScrollItem extends HorizontalScrollView {
    private DisplayMetrics display;
    private ViewConfiguration configuration;
    private ScrollCallback callback;
    private BackgroundCallback backcall;
    /**
     * Holds the pixel width of the end position: screen width times the given fraction. For
     * example, 0.25 on a 1080-pixel screen gives 270.
     */
    private float range;
    private float x, y;
    /**
     * These hold the latest deltas from the down point in raw screen pixels, overwritten on each
     * move and release.
     */
    float dX = 0, dY = 0;
    private long time;
    long dTime = 0;
    private int offset;
    int dOffset = 0;
    /**
     * True while snapped to the end. It decides which snap threshold applies on release.
     */
    private boolean isRangeShow = false;

    public HorizontalScrollItem(Context context) {
        super(context);
    }

    public HorizontalScrollItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private DisplayMetrics getDisplayMetrics() {
        if (null == display) {
            display = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(display);
        }
        return display;
    }

    public void setRange(float percent) {
        range = getDisplayMetrics().widthPixels * percent;
    }

    private ViewConfiguration getConfiguration() {
        if (null == configuration) {
            configuration = ViewConfiguration.get(getContext());
        }
        return configuration;
    }

    public int getTouchSlop() {
        return getConfiguration().getScaledTouchSlop();
    }

    /**
     * 单击时间
     */
    public int getClickTime() {
        // Returns the framework tap timeout in milliseconds. A release within it, with little
        // movement, counts as a tap.
        return ViewConfiguration.getTapTimeout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the deltas are unaffected by this view's own
                // scrolling.
                x = ev.getRawX();
                y = ev.getRawY();
                time = System.currentTimeMillis();
                offset = computeHorizontalScrollOffset();
                if (null != backcall) {
                    backcall.OnDownBackground();
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                dX = ev.getRawX() - x;
                dY = ev.getRawY() - y;
                // A move scrolls only when horizontal travel is at least twice the touch slop and
                // vertical travel at most twice it. With a slop of 16, a dX of 20 is too small and
                // a dY of 40 too large. Such moves re-signal the press state and return false
                // without scrolling.
                if (Math.abs(dX) < getTouchSlop() * 2
                        || Math.abs(dY) > getTouchSlop() * 2) {
                    if (null != backcall) {
                        backcall.OnDownBackground();
                    }
                    return false;
                } else {
                    super.onTouchEvent(ev);
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so an interrupted gesture still ends at one of the two
            // positions.
            case MotionEvent.ACTION_UP:
                dX = ev.getRawX() - x;
                dY = ev.getRawY() - y;
                dTime = System.currentTimeMillis() - time;
                dOffset = computeHorizontalScrollOffset() - offset;
                // A tap needs both deltas within one slop and a duration within the tap timeout. A
                // tap fires OnClick only and leaves the scroll position unchanged.
                if (Math.abs(dX) <= getTouchSlop()
                        && Math.abs(dY) <= getTouchSlop()
                        && dTime <= getClickTime()) {
                    if (null != callback) {
                        callback.OnClick();
                    }
                } else {
                    if (null != backcall) {
                        backcall.OnUpBackground();
                    }
                    // From the end, a rightward drag that moved the content more than half the
                    // range returns to start, and anything else settles back at the end. With
                    // range 270, moving back 140 snaps to start, while moving back 100 stays at
                    // the end.
                    if (isRangeShow) {
                        if (dX > 0 && Math.abs(dOffset) > range / 2) {
                            toStart(true);
                        } else {
                            toEnd(true);
                        }
                    } else {
                        // From the start, reaching the end needs a leftward drag that moved the
                        // content more than two thirds of the range, such as more than 180 of 270.
                        // Shorter drags fall back to start.
                        if (dX < 0 && Math.abs(dOffset) > range * 2 / 3) {
                            toEnd(true);
                        } else {
                            toStart(true);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 滚到开始
     */
    public void toStart() {
        // The public form snaps without firing ScrollCallback.
        toStart(false);
    }

    private void toStart(boolean isScrollCallback) {
        isRangeShow = false;
        // scrollTo jumps immediately with no animation, and the flag is set first so the next
        // release uses the start threshold.
        scrollTo(0, 0);
        if (isScrollCallback && callback != null) {
            callback.OnScrollToStart();
        }
    }

    /**
     * 滚到结尾
     */
    public void toEnd() {
        toEnd(false);
    }

    private void toEnd(boolean isScrollCallback) {
        isRangeShow = true;
        // The range is truncated to whole pixels for the scroll position.
        scrollTo((int) range, 0);
        if (isScrollCallback && callback != null) {
            callback.OnScrollToEnd();
        }
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    public void setCallbackBackground(
            BackgroundCallback backcall) {
        this.backcall = backcall;
    }

    public interface BackgroundCallback {
        void OnDownBackground();

        void OnUpBackground();
    }

    public interface ScrollCallback {
        void OnClick();

        void OnScrollToStart();

        void OnScrollToEnd();
    }
}
