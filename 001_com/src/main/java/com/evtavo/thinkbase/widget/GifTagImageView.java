package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The thumbnail of a picture in the photo album. */
public class GifTagImageView extends AppCompatImageView {

    public GifTagImageView(Context context) {
        super(context);
    }

    public GifTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
