package cn.gardario.tts.offline;

import cn.gardario.tts.offline.common.USCError;

/** Error states of the offline engine, as OfflineTTS reports them. */
public class ErrorCode {
    public static final int MODEL_LOAD_FAILED = -90001;
    public static final int ENGINE_INIT_FAILED = -90002;

    public static USCError toError(int state) {
        switch (state) {
            case MODEL_LOAD_FAILED:
                return new USCError(state, "offline tts model load failed");
            case ENGINE_INIT_FAILED:
                return new USCError(state, "offline tts engine init failed");
            default:
                return new USCError(state, "offline tts error");
        }
    }
}
