package com.renvenix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A layer over a chart whose children are cursor panels (e.g. reference lines) that the user drags
 * up and down. A panel's position is its top edge measured from the subject's measure top; it
 * stays within the valid area set for it, and each drag reports the new position to the observer.
 */
public class SlideGaugeLayout extends FrameLayout {
    private MeasureSubject subject;
    private MeasureResultObserver observer;
    private final Map<View, int[]> validAreas = new HashMap<>();
    private final Map<View, int[]> positions = new HashMap<>();
    private View dragged;
    private float lastY;

    public SlideGaugeLayout(Context context) {
        super(context);
    }

    public SlideGaugeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasureSubject(MeasureSubject subject) {
        this.subject = subject;
    }

    public void setMeasureResultObserver(MeasureResultObserver observer) {
        this.observer = observer;
    }

    /** Limits the panel child to y positions between top and bottom. */
    public void setValidTopArea(View child, int top, int bottom) {
        if (child != null) {
            validAreas.put(child, new int[]{Math.min(top, bottom), Math.max(top, bottom)});
        }
    }

    /** Places the panel child at x, y (y from the measure top) without telling the observer. */
    public void forceUpdateChildPosition(View child, int x, int y) {
        if (child == null) {
            return;
        }
        positions.put(child, new int[]{x, y});
        place(child);
    }

    private void place(View child) {
        int[] position = positions.get(child);
        if (position == null) {
            return;
        }
        int top = subject == null ? 0 : subject.getMeasureTop();
        child.offsetTopAndBottom(top + position[1] - child.getTop());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (View child : positions.keySet()) {
            place(child);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (observer != null) {
            observer.notifyCursorPanelSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && panelAt(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = panelAt(event.getX(), event.getY());
                lastY = event.getY();
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) {
                    return false;
                }
                int measureTop = subject == null ? 0 : subject.getMeasureTop();
                int y = dragged.getTop() - measureTop + Math.round(event.getY() - lastY);
                int[] area = validAreas.get(dragged);
                if (area != null) {
                    y = Math.max(area[0], Math.min(area[1], y));
                }
                lastY = event.getY();
                forceUpdateChildPosition(dragged, dragged.getLeft(), y);
                if (observer != null) {
                    observer.notifyVerticalCursorChanged(subject, this, dragged, y);
                }
                return true;
            default:
                dragged = null;
                return super.onTouchEvent(event);
        }
    }

    private View panelAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
