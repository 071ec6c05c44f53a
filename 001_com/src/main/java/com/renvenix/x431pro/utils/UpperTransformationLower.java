package com.renvenix.x431pro.utils;

import android.text.method.ReplacementTransformationMethod;

/** Shows typed capitals as lower-case letters (the text itself keeps what was typed). */
public class UpperTransformationLower extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return LOWER;
    }
}
