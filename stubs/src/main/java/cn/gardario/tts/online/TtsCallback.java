// Part of the speech SDK's online TTS engine stand-in: the synthesis callbacks (SynthesizerCallbackAdapter).
package cn.gardario.tts.online;

public interface TtsCallback {
    void onComplete();

    /** 0: the server sent all data; otherwise the synthesis failed with this code. */
    void onError(int code);

    void onData(byte[] data, int offset, int length);
}
