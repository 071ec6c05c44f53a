package com.renvenix.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the chat panels (the face grids). */
public class ChatViewPager extends ViewPager {
    public ChatViewPager(Context context) {
        super(context);
    }

    public ChatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
