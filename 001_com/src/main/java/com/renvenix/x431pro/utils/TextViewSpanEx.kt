/*
 * Extension functions for building a SpannableStringBuilder by chaining: add appends text in bold
 * and a given color, and wrap appends a line break.
 */
package com.renvenix.x431pro.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun SpannableStringBuilder.add(text: String, color: Int): SpannableStringBuilder {
    val spanStr = SpannableString(text)
    spanStr.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Both spans cover the whole string; for an empty string they cover zero characters.
    spanStr.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val builder = append(spanStr)
    return builder
}

/**
 * Lets a color literal such as 0xFFFF0000, which is above Int range and so typed Long in Kotlin,
 * be passed directly; toInt keeps the low 32 bits, which give the same ARGB value.
 */
fun SpannableStringBuilder.add(text: String, color: Long): SpannableStringBuilder{
    val builder = add(text, color.toInt())
    return builder
}

fun SpannableStringBuilder.wrap(): SpannableStringBuilder{
    val builder = append("\n")
    return builder
}
