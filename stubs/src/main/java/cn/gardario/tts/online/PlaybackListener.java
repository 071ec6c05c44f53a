// Part of the speech SDK's online TTS engine stand-in: what TtsPlayThread reports to its synthesizer.
package cn.gardario.tts.online;

public interface PlaybackListener {
    void onPlayStart();

    void onPlayEnd();

    /** 0 when playback ended normally, else an error code (TtsErrors.CODE_PLAY_ERROR). */
    void onPlayResult(int errorCode);
}
