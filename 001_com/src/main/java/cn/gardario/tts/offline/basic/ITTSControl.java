package cn.gardario.tts.offline.basic;

import android.content.Context;

import cn.gardario.tts.offline.TTSPlayerListener;

public interface ITTSControl {
    void cancel();

    int getTTSType();

    void init();

    void init(Context context, String dominPath);

    boolean isDebug();

    void pause();

    void play(String text);

    void release();

    void setDebug(boolean isDebug);

    void setDebugDir(String debugDir);

    boolean setOption(int option, Object value);

    void setPlayStartBufferTime(int ms);

    void setStreamType(int type);

    void setTTSListener(TTSPlayerListener listener);

    void setType(int type);

    void setVoicePitch(float pitch);

    void setVoiceSpeed(float speed);

    void setVoiceVolume(float volume);

    void stop();
}
