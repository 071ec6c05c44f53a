/*
 * Handles a close tap on the voice dialog and ignores repeat taps that come within time
 * milliseconds. While status is 1 and the recorder is recording, it asks for confirmation in a
 * message dialog whose give-up button uses OrderVoiceDescGiveUpClickListener; in every other case
 * it dismisses the dialog directly.
 */
package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.renvenix.x431.diag.R
import com.evtavo.thinkbase.dialog.MessageDialog
import kotlin.jvm.internal.Ref

class OrderVoiceDescCloseClickListener(
    private val old: Ref.LongRef,
    private val time: Long,
    private val dialog: OrderVoiceDescDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = SystemClock.uptimeMillis()

        // old is a mutable holder, and only accepted taps update it: with time 500, a tap 300 ms
        // after the last accepted one is just logged.
        if ((current - old.element) > time) {
            // Because of the short-circuit, voiceRecorder is dereferenced only when status is 1.
            if (dialog.status == 1 && dialog.voiceRecorder!!.isRecording) {
                val messageDialog = MessageDialog(dialog.context)
                messageDialog.setTitle(R.string.dialog_title_default)
                messageDialog.setMessage(R.string.dialog_voice_record_cancel_message)
                // Continue has no listener, so it only closes the prompt and leaves the recording
                // running.
                messageDialog.setAlphaOnClickListener(R.string.voice_record_continue, true, null)
                messageDialog.setBetaOnClickListener(
                    R.string.voice_record_giveup,
                    true,
                    OrderVoiceDescGiveUpClickListener(dialog)
                )
                messageDialog.show()
            } else {
                dialog.dismiss()
            }
            old.element = current
        } else {
            Log.d("singleClick", "请勿连续点击 -- $v")
        }

    }
}
