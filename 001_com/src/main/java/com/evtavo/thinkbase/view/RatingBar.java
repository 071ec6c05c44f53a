package com.evtavo.thinkbase.view;

import android.content.Context;
import android.util.AttributeSet;

/** A star rating that shows a score set by the code (shop and order ratings). */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
