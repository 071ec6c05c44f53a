// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): shows one page of its adapter at a time
// and moves between pages.
package com.artifex.mupdflib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {
    public interface ViewMapper {
        void applyToView(View view);
    }

    private Adapter adapter;
    private int current;

    public ReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        resetupChildren();
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    public void setDisplayedViewIndex(int index) {
        if (adapter != null && index >= 0 && index < adapter.getCount() && index != current) {
            current = index;
            onMoveToChild(index);
        }
    }

    public void moveToNext() {
        if (adapter != null && current + 1 < adapter.getCount()) {
            current++;
            resetupChildren();
            onMoveToChild(current);
        }
    }

    public void moveToPrevious(boolean landscape) {
        if (current > 0) {
            current--;
            resetupChildren();
            onMoveToChild(current);
        }
    }

    protected void onMoveToChild(int index) {
    }

    public void resetupChildren() {
        removeAllViews();
        if (adapter != null && current < adapter.getCount()) {
            addView(adapter.getView(current, null, this));
        }
    }

    public void applyToChildren(ViewMapper mapper) {
        for (int i = 0; i < getChildCount(); i++) {
            mapper.applyToView(getChildAt(i));
        }
    }

    /** Sets the size of the view (the pages fill it). */
    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.width = width;
        setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        setLayoutParams(lp);
    }

    /** The zoom of the first page. */
    public void setScaleByStart(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void postSettle() {
        post(this::resetupChildren);
    }
}
