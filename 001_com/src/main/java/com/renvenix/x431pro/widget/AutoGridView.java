package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid that fits as many columns as its width holds. */
public class AutoGridView extends GridView {

    public AutoGridView(Context context) {
        super(context);
        setNumColumns(AUTO_FIT);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(AUTO_FIT);
    }
}
