package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The matco look of the pager tabs: style 1 draws the indicator across the whole tab. */
public class PagerSlidingTabStripMatco extends PagerSlidingTabStrip {

    public PagerSlidingTabStripMatco(Context context) {
        super(context);
    }

    public PagerSlidingTabStripMatco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(int style) {
        setCustomize(style);
    }
}
