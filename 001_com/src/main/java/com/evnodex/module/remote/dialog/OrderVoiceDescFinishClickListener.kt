/*
 * Debounced handler that completes the recording: it stops any playback, passes voicePath and
 * voiceLength to the dialog's listener, and then dismisses the dialog.
 */
package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.evnodex.module.remote.utils.voice.VoicePlayer
import kotlin.jvm.internal.Ref

class OrderVoiceDescFinishClickListener(
    private val old: Ref.LongRef,
    private val time: Long,
    private val dialog: OrderVoiceDescDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = SystemClock.uptimeMillis()

        if ((current - old.element) > time) {
            if (VoicePlayer.isPlaying()) {
                VoicePlayer.stop()
            }

            // The listener runs before dismiss, so it receives the dialog's values while the
            // dialog is still showing.
            dialog.listener?.invoke(dialog.voicePath, dialog.voiceLength)
            dialog.dismiss()
            old.element = current
        } else {
            Log.d("singleClick", "请勿连续点击 -- $v")
        }
    }
}
