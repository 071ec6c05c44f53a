// Part of the speech SDK's online TTS engine stand-in: the player's events (OnlineTTS forwards them).
package cn.gardario.tts.online;

public interface TTSEventListener {
    void onBuffer();

    void onEnd(int errorCode);

    void onTtsData(TTSData ttsData);

    void onPlayBegin();

    void onPlayEnd();
}
