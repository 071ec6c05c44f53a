/*
 * ViewPager whose paging can be switched off and which can be turned into a vertically swiping
 * pager. In vertical mode it swaps the touch coordinates, scaled to the view size, before the base
 * class sees them. A page transformer then cancels the horizontal slide and moves pages along Y
 * instead.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager{

    // 是否可以进行滑动
    private boolean isCanScroll = true;
    private boolean isVertical = false;

    public CustomViewPager(Context context) {

        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    /**
     * isVertical is still false when the constructors run, so this does nothing until
     * scrollVertical(true) calls it.
     */
    private void init() {
        if (isVertical) {
            this.setPageTransformer(true,
                    new VerticalPageTransformer());
            this.setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void scrollEnabled(boolean enabled){
        isCanScroll = enabled;
    }

    /**
     * Clearing the flag stops coordinate swapping but does not remove a transformer set earlier.
     */
    public void scrollVertical(boolean vertical) {
        isVertical = vertical;
        if (vertical) {
            init();
        }
    }

    /**
     * Changes the event in place. With a 1000 by 2000 view, (100,500) becomes (250,200), and a
     * second call maps it back to (100,500).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;
        ev.setLocation(swappedX, swappedY);
        return ev;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, the event is not consumed (false).
        return isCanScroll? super.onTouchEvent(isVertical? swapXY(ev) : ev) : isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isCanScroll){
            return false;
        }
        else {
            if (isVertical) {
                boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
                swapXY(ev); // return touch coordinates to original reference frame for any child views
                return intercept;
            } else {
                return super.onInterceptTouchEvent(ev);
            }

        }
    }

    private class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                // set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                // Example: position 0.5 with height 800 shifts the page 400 pixels down.
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
