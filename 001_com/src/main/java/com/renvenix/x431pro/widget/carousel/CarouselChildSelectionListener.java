package com.renvenix.x431pro.widget.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Clicks on carousel items: the centre item is picked (onItemClicked); another is scrolled to the centre. */
public abstract class CarouselChildSelectionListener {
    private final RecyclerView recyclerView;
    private final CarouselLayoutManager layoutManager;

    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildLayoutPosition(v);
            if (position == RecyclerView.NO_POSITION) return;
            if (position == layoutManager.getCenterItemPosition()) {
                onItemClicked(recyclerView, layoutManager, v);
            } else {
                recyclerView.smoothScrollToPosition(position);
            }
        }
    };

    protected CarouselChildSelectionListener(RecyclerView recyclerView, CarouselLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    protected abstract void onItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
}
