/*
 * Debounces clicks that open the contact-info dialog. A click counts only if more than time ms of
 * uptime have passed since the last accepted click, stored in the LongRef. An accepted click moves
 * focus from the description field to the contact row and shows the dialog unless it is already
 * added.
 */
package com.evnodex.module.remote.fragment

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref

class SingleClickContactInfo(
    private val old: Ref.LongRef,
    private val time: Long,
    private val fragment: HomePublicOrderFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val newTime = SystemClock.uptimeMillis()
        // E.g. with time 500 and old 1000, a click at 1400 is logged and ignored, while one at
        // 1600 is accepted.
        if (newTime - old.element > time) {
            if (!fragment.remoteContactInfoDialog.isAdded) {
                fragment.mPublicBinding.etPublicOrderDesc.clearFocus()
                fragment.mPublicBinding.rlContactInfo.requestFocus()
                fragment.remoteContactInfoDialog.let {
                    it.setListener(ContactInfoCallback(fragment))
                    it.show(fragment.childFragmentManager, fragment.javaClass.name)
                }
            }
            // Updated even when the dialog was already added, so the window restarts on every
            // accepted click.
            old.element = newTime
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }

    }

}
