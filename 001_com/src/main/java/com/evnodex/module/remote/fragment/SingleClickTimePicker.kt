/*
 * Debounces clicks that open the time picker. An accepted click attaches a PublicTimePickListener
 * bound to this fragment and shows the dialog, unless it is already added. Either way, the click
 * timestamp in the shared LongRef is updated.
 */
package com.evnodex.module.remote.fragment

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref

class SingleClickTimePicker(
    private val old: Ref.LongRef,
    private val time: Long,
    private val fragment: HomePublicOrderFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val newTime = SystemClock.uptimeMillis()
        if (newTime - old.element > time) {
            // The isAdded check keeps the dialog fragment from being shown a second time while it
            // is already attached.
            if (!fragment.timePickerDialog.isAdded) {
                fragment.timePickerDialog.let {
                    it.setOnTimePickListener(PublicTimePickListener(fragment))
                        .show(fragment.childFragmentManager, fragment.javaClass.name)
                }
            }
            old.element = newTime
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }

    }

}
