/*
 * Extends EditText to cap a weighted length where each character in U+4E00–U+9FA5 counts 2 and
 * every other character counts 1. The limit and an on/off flag come from XML attributes, and the
 * view registers itself as its own TextWatcher. Enforcement happens in afterTextChanged. When the
 * weighted length is over the limit, getNeedStr drops characters from the end until the excess is
 * covered, and the result is set back with the caret at the end. Subclasses may override
 * onTextChanged, as DeleteEditText does, without affecting the limit.
 */
package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evtavo.thinkbase.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ByteLimitEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Weighted limit read from word_byte_limit_lengh; zero or less disables the check.
     */
    protected int wordByteLenghtLimit;
    protected boolean needWordByteLenghtLimit;

    public ByteLimitEditText(Context context) {
        this(context, null);
    }

    public ByteLimitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ByteLimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ByteLimitEditText);
        wordByteLenghtLimit = typedArray.getInt(R.styleable.ByteLimitEditText_word_byte_limit_lengh, 0);
        needWordByteLenghtLimit = typedArray.getBoolean(R.styleable.ByteLimitEditText_need_word_byte_limit, false);
        typedArray.recycle();
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs only when the flag is set and the limit is positive.
        if (needWordByteLenghtLimit && wordByteLenghtLimit > 0) {
            // Trimmed, so leading and trailing spaces are not counted, and they are dropped if the
            // text gets cut.
            String editable = s.toString().trim();
            int chineseLenght = getChineseCouns(editable);
            // Example: "ab中文" has 2 ideographs in 4 characters, so 2*2 + (4-2) = 6.
            int editableLenght = chineseLenght * 2 + (editable.length() - chineseLenght);

            if (editableLenght > wordByteLenghtLimit) {
                String newStr = "";
                newStr = getNeedStr(editable, editableLenght - wordByteLenghtLimit);

                // setText re-enters afterTextChanged; the cut text is already within the limit, so
                // the second pass changes nothing.
                setText(newStr);
                Selection.setSelection(getEditableText(), newStr.length());
            }
        }
    }

    /**
     * Walks back from the end, adding 2 per ideograph and 1 otherwise, and stops at the first
     * index whose running total reaches cutLenght. Example: "abc中文" with limit 5 weighs 7, so cut
     * 2; '文' alone gives 2, so needIndex is 4 and "abc中" (weight 5) is kept.
     */
    public String getNeedStr(String editable, int cutLenght) {
        int needLenght = 0;
        int needIndex = -1;
        // 从末尾向前累计字节数，中文按2个字节计算
        for (int i = editable.length() - 1; i >= 0; i--) {
            boolean result = isContainChinese(editable.charAt(i) + "");
            if (result) {
                needLenght = needLenght + 2;
            } else {
                needLenght = needLenght + 1;
            }

            if (needLenght >= cutLenght) {
                needIndex = i;
                break;
            }
        }

        // needIndex stays -1 when the whole string weighs less than cutLenght; the input is then
        // returned unchanged.
        if (needIndex >= 0 && needIndex <= editable.length()) {
            return editable.subSequence(0, needIndex).toString();
        } else {
            return editable;
        }
    }


    public int getChineseCouns(String str) {
        // Each ideograph becomes two characters, so the length grows by one per ideograph; "中a"
        // becomes "aaa", so 3 - 2 = 1.
        int length = str.replaceAll("[\\u4e00-\\u9fa5]", "aa").length();
        return length - str.length();
    }

    public boolean isContainChinese(String str) {

        // Compiled on every call, and getNeedStr calls this once per character it scans.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }
}
