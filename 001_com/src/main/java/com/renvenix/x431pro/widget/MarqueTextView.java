package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A one-line text that scrolls when it does not fit (same as MarqueeScrollView, the name data binding uses). */
public class MarqueTextView extends MarqueeScrollView {

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
