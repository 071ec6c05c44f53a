/*
 * Debounced click handler that publishes the order with the flag true. Rejected clicks within the
 * window are only logged.
 */
package com.evnodex.module.remote.fragment

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref

class SingleClickPublishOrderSecret(
    private val old: Ref.LongRef,
    private val time: Long,
    private val fragment: HomePublicOrderFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val newTime = SystemClock.uptimeMillis()
        // The check is strictly greater, so a click exactly time ms after the last accepted one is
        // still rejected.
        if (newTime - old.element > time) {
            fragment.publishOrder(true)
            old.element = newTime
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }

    }

}
