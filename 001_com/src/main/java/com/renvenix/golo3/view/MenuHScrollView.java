package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The bottom menu's row of items, scrolled sideways; faded edges hint that more items lie beyond
 * an edge (setArrowVisibility, once the items are added).
 */
public class MenuHScrollView extends HorizontalScrollView {
    private int itemCount;

    public MenuHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int itemCount) {
        this.itemCount = itemCount;
        scrollTo(0, 0);
    }

    public void setArrowVisibility() {
        boolean wider = itemCount > 0 && getChildCount() > 0
                && getChildAt(0).getMeasuredWidth() > getMeasuredWidth();
        setHorizontalFadingEdgeEnabled(wider);
    }
}
