package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/** A text field that keeps its keyboard action (next/done) even when it takes several lines. */
public class MyImeOptionsEditText extends AppCompatEditText {

    public MyImeOptionsEditText(Context context) {
        super(context);
    }

    public MyImeOptionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImeOptionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }

    /** Whether each word starts with a capital letter as it is typed. */
    public void setFirstLetterCaps(boolean caps) {
        setInputType(caps ? getInputType() | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                : getInputType() & ~android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    private android.telephony.PhoneNumberFormattingTextWatcher phoneFormat;

    /** Whether a phone number is written in the North American way ((555) 123-4567) as it is typed. */
    public void setNAPhoneFormat(boolean format) {
        if (phoneFormat != null) removeTextChangedListener(phoneFormat);
        phoneFormat = format ? new android.telephony.PhoneNumberFormattingTextWatcher("US") : null;
        if (phoneFormat != null) addTextChangedListener(phoneFormat);
    }
}
