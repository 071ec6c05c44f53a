/*
 * A LinearLayout whose height is forced to its measured width times a ratio. The ratio is read
 * from the ratio XML attribute and defaults to 1.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

/**
 * 按控件宽度的等比例设定控件的高度
 *
 */
public class RatioLayout extends LinearLayout {

    private float ratio = 1;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttrs(context, attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        ratio = a.getFloat(R.styleable.RatioLayout_ratio, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A ratio of 0 leaves the parent's height spec unchanged. Otherwise a width of 300 with
        // ratio 0.5 yields an exact height of 150; the product is truncated to an int.
        if (ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置宽高比
     */
    public void setRatio(float ratio) {
        // The ratio is read only inside onMeasure, so a new value applies from the next measure
        // pass.
        this.ratio = ratio;
    }


}
