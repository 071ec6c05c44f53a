package com.evnodex.module.remote.utils.voice

import android.media.MediaPlayer

/**
 * Plays one voice note at a time (local file or URL); a new play stops the one before.
 */
object VoicePlayer {

    private var player: MediaPlayer? = null

    @JvmStatic
    fun play(path: String, onComplete: (() -> Unit)? = null) {
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.setOnCompletionListener {
                stop()
                onComplete?.invoke()
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            stop()
            onComplete?.invoke()
        }
    }

    @JvmStatic
    fun isPlaying(): Boolean = try {
        player?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    @JvmStatic
    fun stop() {
        player?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }
}
