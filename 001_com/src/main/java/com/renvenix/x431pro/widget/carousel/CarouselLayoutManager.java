package com.renvenix.x431pro.widget.carousel;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as a carousel: one item in the centre, the neighbours beside it (at most maxVisibleItems
 * each side), each drawn through the PostLayoutListener by its distance to the centre (in items). Scrolling
 * moves the centre continuously; getOffsetCenterView() says how far to the nearest item.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Scale and shift of a child by its distance from the centre. */
    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int itemWidth;
    private int itemHeight;
    /** Scroll offset in pixels: the centre item is offset / itemSize. */
    private int scrollOffset;

    /** circleLayout (wrapping around from the last item to the first) is not offered: callers pass false. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = Math.max(1, maxVisibleItems);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    private int itemSize() {
        return Math.max(1, orientation == HORIZONTAL ? itemWidth : itemHeight);
    }

    private int maxOffset() {
        return (getItemCount() - 1) * itemSize();
    }

    /** The item at (or nearest to) the centre. */
    public int getCenterItemPosition() {
        if (getItemCount() == 0) return RecyclerView.NO_POSITION;
        return Math.min(getItemCount() - 1, Math.max(0, Math.round((float) scrollOffset / itemSize())));
    }

    /** Pixels to scroll so that the nearest item sits exactly in the centre. */
    public int getOffsetCenterView() {
        return getCenterItemPosition() * itemSize() - scrollOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (itemWidth == 0 || itemHeight == 0) {
            View probe = recycler.getViewForPosition(0);
            addView(probe);
            measureChildWithMargins(probe, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(probe);
            itemHeight = getDecoratedMeasuredHeight(probe);
            removeAndRecycleView(probe, recycler);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        float center = (float) scrollOffset / itemSize();
        int first = Math.max(0, (int) Math.floor(center) - maxVisibleItems);
        int last = Math.min(getItemCount() - 1, (int) Math.ceil(center) + maxVisibleItems);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // the farthest first, so that the centre item is drawn on top
        for (int d = maxVisibleItems + 1; d >= 0; d--) {
            for (int sign : (d == 0 ? new int[]{1} : new int[]{-1, 1})) {
                int position = Math.round(center) + sign * d;
                if (position < first || position > last) continue;
                float diff = position - center;
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int w = getDecoratedMeasuredWidth(child);
                int h = getDecoratedMeasuredHeight(child);
                int left = orientation == HORIZONTAL ? (int) (centerX - w / 2f + diff * itemSize()) : centerX - w / 2;
                int top = orientation == VERTICAL ? (int) (centerY - h / 2f + diff * itemSize()) : centerY - h / 2;
                layoutDecoratedWithMargins(child, left, top, left + w, top + h);
                if (postLayoutListener != null) {
                    ItemTransformation t = postLayoutListener.transformChild(child, diff, orientation);
                    if (t != null) {
                        child.setScaleX(t.scaleX);
                        child.setScaleY(t.scaleY);
                        child.setTranslationX(t.translationX);
                        child.setTranslationY(t.translationY);
                    }
                }
            }
        }
        recycler.clear();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(scrollOffset + delta, maxOffset()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return moved;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = Math.max(0, position) * itemSize();
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float direction = Math.signum(targetPosition * itemSize() - scrollOffset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final int distance = position * itemSize() - scrollOffset;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return orientation == HORIZONTAL ? -(getPosition(view) * itemSize() - scrollOffset) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return orientation == VERTICAL ? -(getPosition(view) * itemSize() - scrollOffset) : 0;
            }
        };
        scroller.setTargetPosition(position);
        if (distance != 0) startSmoothScroll(scroller);
    }
}
