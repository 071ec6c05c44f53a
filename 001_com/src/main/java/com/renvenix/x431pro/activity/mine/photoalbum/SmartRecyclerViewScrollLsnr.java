package com.renvenix.x431pro.activity.mine.photoalbum;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore when the list has been scrolled down to its end, to add the next page. */
public abstract class SmartRecyclerViewScrollLsnr extends RecyclerView.OnScrollListener {
    protected final Context mContext;

    public SmartRecyclerViewScrollLsnr(Context context) {
        mContext = context;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
