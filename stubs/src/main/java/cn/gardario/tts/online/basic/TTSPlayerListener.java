// Part of the speech SDK's online TTS stand-in: the listener that OnlineTTS hands the player's events to.
package cn.gardario.tts.online.basic;

import cn.gardario.tts.offline.common.USCError;

public interface TTSPlayerListener {
    void onBuffer();

    /** error is null when synthesis and playback ended normally. */
    void onEnd(USCError error);

    void onPlayBegin();

    void onPlayEnd();
}
