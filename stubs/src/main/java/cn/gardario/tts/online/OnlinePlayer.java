// Part of the speech SDK's online TTS engine stand-in: the player OnlineTTS drives (see TtsSynthesizer).
package cn.gardario.tts.online;

import android.content.Context;

public class OnlinePlayer extends TtsSynthesizer {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(TTSEventListener listener) {
        this.listener = listener;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Where debug mode saves the played PCM; by default the app's files folder. */
    public void setDebugDir(String dir) {
        this.debugDir = dir;
    }

    public void setPlayStartBufferTime(int bufferTime) {
        this.bufferMs = bufferTime;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void play(String text) {
        if (debugDir == null && context != null) {
            debugDir = context.getFilesDir().getPath();
        }
        synthesize(text);
    }

    public void stop() {
        cancel();
    }
}
