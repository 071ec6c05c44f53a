// Stand-in for the speech SDK's audio output of the online TTS engine: plays 16-bit PCM on an AudioTrack of the
// given stream type (the output mode).
package cn.gardario.tts.online;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class AudioEncoder {
    private final AudioTrack track;

    public AudioEncoder(int streamType, int sampleRate, int bytesPerSample, int channels) {
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = bytesPerSample == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int min = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
        track = new AudioTrack(streamType, sampleRate, channelMask, encoding, Math.max(min, 4096),
                AudioTrack.MODE_STREAM);
    }

    public void start() {
        track.play();
    }

    /** Returns the number of bytes written, or a negative AudioTrack error. */
    public int write(byte[] data) {
        return track.write(data, 0, data.length);
    }

    public void stop() {
        track.stop();
    }

    public void release() {
        track.release();
    }
}
