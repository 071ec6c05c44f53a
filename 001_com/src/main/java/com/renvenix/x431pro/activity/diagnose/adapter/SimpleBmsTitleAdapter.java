/*
 * Title adapter for a vlayout page: every position gets the same layout and view type fixed at
 * construction, and it lays out with the given LayoutHelper, or with a new StickyLayoutHelper when
 * none was given.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

public class SimpleBmsTitleAdapter extends BaseBmsTitleAdapter {
    private final int mLayout;
    private final int mItemViewType;

    public SimpleBmsTitleAdapter(int layout, int newItemViewType) {
        mLayout = layout;
        mItemViewType = newItemViewType;
    }

    /**
     * Stays null with the two-argument constructor, which makes onCreateLayoutHelper create a
     * sticky helper.
     */
    private LayoutHelper mHelper;

    public SimpleBmsTitleAdapter(int layout, int newItemViewType, LayoutHelper helper) {
        mLayout = layout;
        mItemViewType = newItemViewType;
        mHelper = helper;
    }


    @Override
    protected int getTitleLayout() {
        return mLayout;
    }

    @Override
    public int getItemViewType(int position) {
        return mItemViewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        if (mHelper != null) {
            return mHelper;
        }
        // A new helper object is made on each call when none was supplied.
        return new StickyLayoutHelper();
    }
}
