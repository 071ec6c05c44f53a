package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Chronometer

/**
 * How long an order has been waiting for a shop; from an hour on it switches to the given size.
 */
class OrderChronometer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chronometer(context, attrs) {

    private var started = false
    private var hourTextSize = 0

    init {
        setOnChronometerTickListener {
            if (hourTextSize > 0 && text.length > 5) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, hourTextSize.toFloat())
            }
        }
    }

    fun setHourTextSize(sizeSp: Int) {
        hourTextSize = sizeSp
    }

    fun ismStarted(): Boolean = started

    override fun start() {
        super.start()
        started = true
    }

    override fun stop() {
        super.stop()
        started = false
    }
}
