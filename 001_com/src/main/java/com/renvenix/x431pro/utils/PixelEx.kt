/*
 * Extension properties that convert a number to pixels using the system display metrics. dp scales
 * by screen density, and sp also follows the user's font scale. Double, Int and Long values become
 * Float first and go through the Float version.
 */
package com.renvenix.x431pro.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Convert dp to pixel according to screen density
 */
val Float.dp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
    }

val Double.dp: Float
    get() {
        return this.toFloat().dp;
    }

val Int.dp: Float
    get() {
        return this.toFloat().dp;
    }

val Long.dp: Float
    get() {
        return this.toFloat().dp;
    }

/**
 * Convert sp to pixels according to screen zoom
 */
val Float.sp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
    }

val Double.sp: Float
    get() {
        return this.toFloat().sp;
    }

val Int.sp: Float
    get() {
        return this.toFloat().sp;
    }

val Long.sp: Float
    get() {
        return this.toFloat().sp;
    }
