package cn.gardario.tts.offline;

import cn.gardario.tts.offline.common.USCError;

public interface TTSPlayerListener {
    void onPlayEnd();

    void onPlayBegin();

    void onInitFinish();

    void onError(USCError error);

    void onCancel();

    void onBuffer();
}
