/*
 * Wraps a whole string in a foreground color span, and optionally a bold span as well, with i
 * passed to ColorUtils.getColor as the color to apply.
 */
package com.evnodex.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.blankj.utilcode.util.ColorUtils;

public final class SpannableUtils {

    public static SpannableString getColorSpan(int i, String code) {
        SpannableString spannableString = new SpannableString(code);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(i)), 0,
                code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    public static SpannableString getBoldColorSpan(int i, String code) {
        // Adds bold over the same full range as the color span, so both styles cover every
        // character of code.
        SpannableString spannableString = getColorSpan(i, code);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
