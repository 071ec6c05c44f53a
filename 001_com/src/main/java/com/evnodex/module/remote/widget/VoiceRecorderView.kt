package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvenix.x431.diag.databinding.WidgetVoiceRecorderBinding

/**
 * The "recording" overlay shown while a voice message is held down.
 */
class VoiceRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: WidgetVoiceRecorderBinding = WidgetVoiceRecorderBinding.inflate(LayoutInflater.from(context), this, true)

    fun showRecording(hint: CharSequence) {
        mBinding.recordingHint.text = hint
        visibility = VISIBLE
    }

    fun hideRecording() {
        visibility = GONE
    }
}
