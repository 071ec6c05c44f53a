/*
 * Debounced click handler that publishes the order with the flag false. It uses the same strict
 * uptime window as the other SingleClick listeners, and rejected clicks are only logged.
 */
package com.evnodex.module.remote.fragment

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref

class SingleClickPublishOrder(
    private val old: Ref.LongRef,
    private val time: Long,
    private val fragment: HomePublicOrderFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val newTime = SystemClock.uptimeMillis()
        if (newTime - old.element > time) {
            fragment.publishOrder(false)
            // The stored time is the uptime read before publishOrder ran, so the window starts
            // from the click itself.
            old.element = newTime
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }

    }

}
