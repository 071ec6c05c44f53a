/*
 * RecyclerView that intercepts a move only when the gesture, past the touch slop, runs mainly
 * along an axis its layout manager can scroll; otherwise child views keep the touch. It follows
 * one pointer's start position across down, pointer-down and pointer-up events. Independently of
 * the layout axis, it reports mostly horizontal drags past the slop to an optional HorizontalDragg
 * callback. The slop is kept in its own field, updated in setScrollingTouchSlop alongside the
 * parent's value.
 */
package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;


public class SlideConflictRecycleView extends RecyclerView {
    /**
     * Start of the tracked pointer, rounded to the nearest pixel by adding 0.5 before the cast.
     */
    private int mInitialTouchX, mInitialTouchY;
    /**
     * Id of the pointer whose travel decides interception.
     */
    private int mScrollPointerId;
    /**
     * Mirrors the parent's scrolling slop and starts from the default scaled slop.
     */
    private int mTouchSlop;
    /**
     * Optional listener; null means drags are not reported.
     */
    private HorizontalDragg mHorizontalDragg;

    public SlideConflictRecycleView(Context context) {
        super(context);
        init();
    }

    public SlideConflictRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideConflictRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    /**
     * Set the scrolling touch slop for views in this RecyclerView. Several
     * different view types may exist, some having different touch slop fuzz
     * depending on what the developer expects those views to do.
     *
     * @param slopConstant One of {@link #TOUCH_SLOP_DEFAULT}, {@link #TOUCH_SLOP_PAGING}
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Maps the constant the same way the parent does, then super keeps the parent's own slop
        // in step.
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;

            default:
                Log.w("RecyclerView", "setScrollingTouchSlop(): bad argument constant "
                        + slopConstant + "; using default value");
                mTouchSlop = vc.getScaledTouchSlop();
                break;
        }
        super.setScrollingTouchSlop(slopConstant);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Called on every event, so a layout manager must be set before touches arrive.
        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Example: x of 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest finger becomes the tracked pointer, and its position becomes the new
                // origin.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked pointer lifts, another pointer takes over tracking.
                if (e.getPointerId(actionIndex) == mScrollPointerId) {
                    // Picks a remaining finger: index 1 if index 0 lifted, otherwise index 0.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = e.getPointerId(newIndex);
                    mInitialTouchX = (int) (e.getX(newIndex) + 0.5f);
                    mInitialTouchY = (int) (e.getY(newIndex) + 0.5f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean startScorll = false;
                final int index = e.findPointerIndex(mScrollPointerId);
                // The tracked id is absent from this event, so nothing is intercepted for it.
                if (index < 0) {
                    Log.e("RecyclerView", "Error processing scroll; pointer index for id " +
                            mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }
                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Once already dragging, the checks are skipped and super keeps control.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean canScrollDirectionally = false;
                    // Example: slop 8, dx 20, dy 5 on a horizontal layout counts as a scroll; dy
                    // 25 would not.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        canScrollDirectionally = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        canScrollDirectionally = true;
                    }
                    startScorll = canScrollDirectionally;
                    // Does not check canScrollHorizontally and fires on every qualifying move
                    // before dragging starts, so it may run several times per gesture; a rightward
                    // drag (dx > 0) passes true.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)  && mHorizontalDragg != null) {
                        mHorizontalDragg.horizontalDragg(dx > 0);
                    }
                    Log.d("MyRecyclerView", "canX:" + canScrollHorizontally + "--canY" + canScrollVertically
                            + "--dx:" + dx + "--dy:" + dy + "--startScorll:" + startScorll + "--mTouchSlop" + mTouchSlop);
                    // Short-circuits, so super sees this move only when the direction matches a
                    // scrollable axis.
                    boolean intercept = startScorll && super.onInterceptTouchEvent(e);
                    return intercept;
                }
                break;
        }
        // Down and pointer events still go to super so its own pointer tracking stays in step.
        return super.onInterceptTouchEvent(e);
    }


    public void setHorizontalDragg(HorizontalDragg dragg) {
        this.mHorizontalDragg = dragg;
    }

    /**
     * Callback for mostly horizontal drags past the touch slop.
     */
    public interface HorizontalDragg {
        /**
         * 判断是否滑动切换
         *
         * @param next 水平位移为正时为 true
         */
        void horizontalDragg(boolean next);
    }
}
