package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Input field of an IP address (digits and dots), as the diagnosis input window shows it. */
public class IPEditText extends AppCompatEditText {

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setSingleLine();
    }

    /** The address as typed, without surrounding blanks. */
    public String getIpText() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
