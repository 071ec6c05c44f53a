/*
 * Adapts a plain click callback to the carousel child selection base class: each click passed to
 * the onItemClicked override goes unchanged to the listener supplied at construction.
 */
package com.renvenix.x431pro.widget.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultChildSelectionListener extends CarouselChildSelectionListener {

    private final OnItemClickListener mOnItemClickListener;

    /**
     * The constructor is protected, so callers outside this package that are not subclasses use
     * initCenterItemListener instead.
     */
    protected DefaultChildSelectionListener(final OnItemClickListener onItemClickListener,
                                            final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager) {
        super(recyclerView, carouselLayoutManager);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager, final View v) {
        // The listener must be non-null, because it is dereferenced here on every click without a
        // check.
        mOnItemClickListener.onItemClicked(recyclerView, carouselLayoutManager, v);
    }

    /**
     * This static factory takes the same arguments as the constructor and adds no setup of its
     * own.
     */
    public static DefaultChildSelectionListener initCenterItemListener(final OnItemClickListener onItemClickListener,
                                                                       final RecyclerView recyclerView, final CarouselLayoutManager layoutManger) {
        return new DefaultChildSelectionListener(onItemClickListener, recyclerView, layoutManger);
    }

    /**
     * Click listener for Carousel items.
     *
     * @see DefaultChildSelectionListener#initCenterItemListener(OnItemClickListener, RecyclerView, CarouselLayoutManager)
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

}
