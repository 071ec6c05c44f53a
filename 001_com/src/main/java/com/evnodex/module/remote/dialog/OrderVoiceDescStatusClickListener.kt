/*
 * Debounced handler for the main record button that moves the dialog through its statuses: 0
 * starts recording, 1 stops it, 2 plays the take, and 3 stops playback and returns to 2.
 */
package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.evnodex.module.remote.utils.voice.VoicePlayer
import kotlin.jvm.internal.Ref

class OrderVoiceDescStatusClickListener(
    private val old: Ref.LongRef,
    private val time: Long,
    private val dialog: OrderVoiceDescDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = SystemClock.uptimeMillis()

        if ((current - old.element) > time) {
            // A status outside 0 to 3 does nothing, but the tap still updates the debounce mark.
            when (dialog.status) {
                // not recording yet
                0 ->
                    dialog.startRecording()

                // recording in progress
                1 -> {
                    dialog.stopRecoding()
                }

                // recorded, ready to play
                2 ->
                    dialog.playVoice()

                // playing back
                3 -> {
                    // The isPlaying check skips stop when playback has already ended.
                    if (VoicePlayer.isPlaying()) {
                        VoicePlayer.stop()
                    }
                    dialog.updateViewStatus(2)
                }
            }

            old.element = current
        } else {
            Log.d("singleClick", "请勿连续点击 -- $v")
        }

    }
}
