package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that scrolls (marquee) when it does not fit, without needing the focus. */
public class MarqueeScrollView extends AppCompatTextView {

    public MarqueeScrollView(Context context) {
        this(context, null);
    }

    public MarqueeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
