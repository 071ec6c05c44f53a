// Part of the speech SDK's online TTS engine stand-in: one chunk of synthesized PCM.
package cn.gardario.tts.online;

public class TTSData {
    public final byte[] data;

    public TTSData(byte[] data) {
        this.data = data;
    }
}
