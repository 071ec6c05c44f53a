/*
 * A grid that asks for enough height to lay out its content instead of scrolling inside a
 * scrolling parent, and that reports each size change to an optional listener.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 此控件是一个不实现滑动的GridView
 *
 */
public class NoScrollAutoGridView extends AutoGridView {

    public NoScrollAutoGridView(Context context) {
        super(context);
    }

    public NoScrollAutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec carry the mode, so MAX_VALUE shifted right by 2 is a
        // size that fits the size bits. Passed as AT_MOST, it sets a height limit far beyond any
        // real content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private OnSizeChangedListener onSizeChangedListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }
}
