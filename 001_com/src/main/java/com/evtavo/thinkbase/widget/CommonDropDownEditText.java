package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** A text field that can offer earlier entries in a drop-down (e.g. e-mail receivers). */
public class CommonDropDownEditText extends AppCompatAutoCompleteTextView {
    public CommonDropDownEditText(Context context) {
        super(context);
    }

    public CommonDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
