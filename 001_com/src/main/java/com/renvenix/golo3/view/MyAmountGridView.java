/*
 * Measures the grid with an AT_MOST height limit large enough that it grows to fit all its rows,
 * so inside a scrolling parent every item shows instead of the grid scrolling internally.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 利用Measure来重新测量控件的宽高，重写onMeasure方法
 */
public class MyAmountGridView extends GridView {

    public MyAmountGridView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public MyAmountGridView(Context context) {
        super(context);
    }

    public MyAmountGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**
         * 设置成了用View的View.MeasureSpec.AT_MOST 来计算 使gridview的高度可以自适应，使其能完全展示出来。
         */
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2),
                MeasureSpec.AT_MOST));

    }
}
