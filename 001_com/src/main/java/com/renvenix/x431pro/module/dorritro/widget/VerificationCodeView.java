package com.renvenix.x431pro.module.dorritro.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Entry of a six-digit verification code (two-factor check, code sign-in). */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setLetterSpacing(0.5f);
    }

    public boolean isComplete() {
        return length() == CODE_LENGTH;
    }
}
