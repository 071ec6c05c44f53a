package com.evnodex.module.remote.utils.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import java.io.File

/**
 * Records one voice note (AAC in an .m4a file in the app's cache) for a remote order.
 */
class VoiceRecorder(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var startTime = 0L

    var voiceFilePath: String? = null
        private set

    val isRecording: Boolean get() = recorder != null

    /**
     * Starts a new recording; the path of its file.
     */
    fun startRecording(): String {
        stopRecoding()
        val file = File(context.cacheDir, "voice_desc_${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            throw e
        }
        recorder = mediaRecorder
        voiceFilePath = file.absolutePath
        startTime = SystemClock.elapsedRealtime()
        return file.absolutePath
    }

    /**
     * Ends the recording; how long it lasted, in whole seconds (0 when nothing was recording).
     */
    fun stopRecoding(): Int {
        val mediaRecorder = recorder ?: return 0
        recorder = null
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
        }
        mediaRecorder.release()
        return ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
    }
}
