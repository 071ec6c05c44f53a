package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evnodex.module.remote.utils.voice.VoicePlayer
import com.evnodex.module.remote.utils.voice.VoiceRecorder
import com.evtavo.thinkbase.utils.NToast
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogOrderVoiceDescBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Records a voice note describing the fault of a remote order (at most maxVoiceLength seconds),
 * plays it back, and hands its path and length to the listener. Status: 0 nothing recorded,
 * 1 recording, 2 recorded, 3 playing.
 */
class OrderVoiceDescDialog : BaseDialog<DialogOrderVoiceDescBinding>(R.layout.dialog_order_voice_desc) {

    var status = 0
        private set
    var voiceRecorder: VoiceRecorder? = null
        private set
    var listener: ((String?, Int) -> Unit)? = null
        private set
    var voicePath: String? = null
        private set
    var voiceLength = 0
        private set
    val maxVoiceLength = 60

    private val handler = OrderVoiceDescDialogHandler()
    private var autoStopJob: Job? = null

    fun setListener(listener: (String?, Int) -> Unit) {
        this.listener = listener
    }

    /**
     * The note recorded before, if any, so the dialog opens on it.
     */
    fun setParam(path: String?, length: Int): OrderVoiceDescDialog {
        voicePath = path
        voiceLength = length
        return this
    }

    override fun initView() {
        val clickTime = Ref.LongRef()
        binding.ivVoice.setOnClickListener(OrderVoiceDescStatusClickListener(clickTime, 500, this))
        binding.btnRerecord.setOnClickListener(OrderVoiceDescConfirmClickListener(clickTime, 500, this))
        binding.btnConfirm.setOnClickListener(OrderVoiceDescFinishClickListener(clickTime, 500, this))
        binding.ivClose.setOnClickListener(OrderVoiceDescCloseClickListener(clickTime, 500, this))
        updateViewStatus(if (voicePath.isNullOrEmpty()) 0 else 2)
    }

    fun startRecording() {
        val recorder = voiceRecorder ?: VoiceRecorder(requireContext()).also { voiceRecorder = it }
        try {
            voicePath = recorder.startRecording()
        } catch (e: Exception) {
            NToast.shortToast(context, R.string.voice_record_failed)
            return
        }
        updateViewStatus(1)
        autoStopJob = lifecycleScope.launch {
            flow(OrderVoiceDescAutoStopCollector(this@OrderVoiceDescDialog))
                .catch(OrderVoiceDescAutoStopErrorHandler())
                .collect { OrderVoiceDescAutoStopAction(this@OrderVoiceDescDialog)(it) }
        }
    }

    fun stopRecoding() {
        autoStopJob?.cancel()
        autoStopJob = null
        val recorder = voiceRecorder ?: return
        if (recorder.isRecording) {
            voiceLength = recorder.stopRecoding()
            updateViewStatus(2)
        }
    }

    fun playVoice() {
        val path = voicePath ?: return
        updateViewStatus(3)
        VoicePlayer.play(path) { handler.post { if (status == 3) updateViewStatus(2) } }
    }

    fun updateViewStatus(newStatus: Int) {
        status = newStatus
        if (newStatus == 0) {
            voicePath = null
            voiceLength = 0
        }
        binding.chronometerTime.apply {
            if (newStatus == 1) {
                base = SystemClock.elapsedRealtime()
                start()
            } else {
                stop()
            }
        }
        binding.chronometerTime.visibility = if (newStatus == 1) View.VISIBLE else View.GONE
        binding.tvVoiceTime.visibility = if (newStatus >= 2) View.VISIBLE else View.GONE
        binding.tvVoiceTime.text = "${voiceLength}\""
        binding.btnRerecord.isEnabled = newStatus >= 2
        binding.btnConfirm.isEnabled = newStatus >= 2
        binding.tvVoiceHint.setText(
            when (newStatus) {
                0 -> R.string.voice_record_hint_start
                1 -> R.string.voice_record_hint_stop
                else -> R.string.voice_record_hint_play
            }
        )
    }

    override fun onDestroyView() {
        stopRecoding()
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop()
        }
        super.onDestroyView()
    }
}
