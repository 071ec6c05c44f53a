/*
 * Debounced handler that throws away the current take. It stops any playback, deletes the
 * recorder's file if there is a path, and resets the view to status 0. It then reports a null path
 * with the current voiceLength to the dialog's listener and leaves the dialog open.
 */
package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.evnodex.module.remote.utils.voice.VoicePlayer
import kotlin.jvm.internal.Ref

class OrderVoiceDescConfirmClickListener(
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
            dialog.voiceRecorder?.voiceFilePath?.let { path ->
                FileUtils.delete(path)
            }
            dialog.updateViewStatus(0)
            dialog.listener?.invoke(null, dialog.voiceLength)

            old.element = current
        } else {
            Log.d("singleClick", "请勿连续点击 -- $v")
        }


    }
}
