package com.renvenix.im.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A round image view: the served circle image view under the name the layouts use. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
