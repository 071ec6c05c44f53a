package com.evnodex.module.remote.widget

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that scrolls inside its own height (a long fault description).
 */
class ScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        movementMethod = ScrollingMovementMethod.getInstance()
    }
}
