package com.evnodex.module.diagnose.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given size (dp) between the rows of a vertical list, none above the first.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpaceDp;

    public VerticalItemDecoration(int spaceDp) {
        mSpaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = Math.round(mSpaceDp * view.getResources().getDisplayMetrics().density);
        }
    }
}
