package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line title that is cut with an ellipsis where it does not fit. */
public class TrimmedTextView extends AppCompatTextView {

    public TrimmedTextView(Context context) {
        this(context, null);
    }

    public TrimmedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
