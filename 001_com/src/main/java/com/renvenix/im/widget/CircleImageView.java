package com.renvenix.im.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A round picture (a shop's icon in the chat panel): the served CircleImageView. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
