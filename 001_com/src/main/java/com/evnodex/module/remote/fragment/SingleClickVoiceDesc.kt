/*
 * Debounces clicks that open the voice description dialog. An accepted click wires a
 * VoiceDescCallback to the dialog, passes it the current voice data and shows it, unless it is
 * already added. Rejected clicks are only logged.
 */
package com.evnodex.module.remote.fragment

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref

class SingleClickVoiceDesc(
    private val old: Ref.LongRef,
    private val time: Long,
    private val fragment: HomePublicOrderFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val newTime = SystemClock.uptimeMillis()
        if (newTime - old.element > time) {
            if (!fragment.voiceDescDialog.isAdded) {
                fragment.voiceDescDialog.let {
                    it.setListener(VoiceDescCallback(fragment))
                    // The dialog receives the fragment's current path and length, with a null path
                    // if nothing is recorded; VoiceDescCallback writes the result back.
                    it.setParam(fragment.voicePath, fragment.voiceLength)
                        .show(fragment.childFragmentManager, fragment.javaClass.name)
                }
            }
            old.element = newTime
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }

    }

}
