package com.evtavo.thinkbase.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a number field to at most the given digits before and after the decimal point. */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int point = fixed.indexOf('.');
        String integer = point < 0 ? fixed : fixed.substring(0, point);
        String decimal = point < 0 ? null : fixed.substring(point + 1);
        if (integer.length() > integerDigits) {
            integer = integer.substring(0, integerDigits);
        }
        if (decimal != null && decimal.length() > decimalDigits) {
            decimal = decimal.substring(0, decimalDigits);
        }
        fixed = decimal == null ? integer : integer + "." + decimal;
        if (!fixed.equals(text)) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
        }
    }
}
