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
}
