/*
 * Give-up action of the close prompt: stops recording, deletes the recorder's file when there is a
 * path, and then dismisses the dialog.
 */
package com.evnodex.module.remote.dialog

import android.view.View
import com.blankj.utilcode.util.FileUtils

class OrderVoiceDescGiveUpClickListener(
    private val dialog: OrderVoiceDescDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.stopRecoding()
        dialog.voiceRecorder?.voiceFilePath?.let { path ->
            FileUtils.delete(path)
        }
        dialog.dismiss()
    }
}
