/*
 * Snaps a carousel so that an item sits centered once a drag or fling comes to rest, using the
 * offset the layout manager reports.
 */
package com.renvenix.x431pro.widget.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：自动滚动
 *
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
    /**
     * False after a drag or settle until the next idle state has triggered a centering scroll.
     */
    private boolean mAutoSet = true;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // With any other layout manager the flag is reset and no snapping happens.
        if (!(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }

        final CarouselLayoutManager lm = (CarouselLayoutManager) recyclerView.getLayoutManager();

        if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            //自动居中
            final int scrollNeed = lm.getOffsetCenterView();

            // 0 = horizontal orientation
            if (lm.getOrientation() == 0) {
                recyclerView.smoothScrollBy(scrollNeed, 0);
            } else {
                recyclerView.smoothScrollBy(0, scrollNeed);
            }
            mAutoSet = true;
        }
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            mAutoSet = false;
        }
    }
}
