package cn.gardario.tts.offline.lib;

/**
 * Stand-in for the offline speech engine's native synthesizer (the vendor's .so and voice models are not
 * part of this project). It keeps the engine's life cycle (init with a model folder, process, cancel,
 * unInit) and hands the listener 16 kHz mono 16-bit PCM: one short tone per spoken character, shaped by
 * the voice pitch, speed and volume, so the play thread receives audio of the text's length.
 */
public class YzsTts {

    public interface TTSSynthesizerListener {
        void onSynthesizeBegin();

        void onSynthesizeEnd();

        void onSynthesizeProcess(byte[] ttsAudio, int size);
    }

    public static final int SAMPLE_RATE = 16000;
    private static final YzsTts INSTANCE = new YzsTts();

    private volatile boolean init;
    private volatile boolean cancelled;
    private volatile TTSSynthesizerListener listener;
    private int bufferTime = 500;
    private float pitch = 1.0f;
    private float speed = 1.0f;
    private float volume = 1.0f;

    public static YzsTts getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(String modelPath, String options) {
        init = modelPath != null && new java.io.File(modelPath).isDirectory();
        return init;
    }

    public boolean isInit() {
        return init;
    }

    public synchronized void unInit() {
        init = false;
    }

    public void cancel() {
        cancelled = true;
    }

    public void setBufferTime(int ms) {
        bufferTime = ms;
    }

    public void setSynthesizerListener(TTSSynthesizerListener l) {
        listener = l;
    }

    public void setVoicePitch(float p) {
        pitch = p;
    }

    public void setVoiceSpeed(float s) {
        speed = s;
    }

    public void setVoiceVolume(float v) {
        volume = v;
    }

    /** Synthesizes text on the calling thread, in chunks of bufferTime milliseconds. */
    public void process(String text, int type) {
        cancelled = false;
        TTSSynthesizerListener l = listener;
        if (!init || text == null || l == null) {
            return;
        }
        l.onSynthesizeBegin();
        int perChar = (int) (SAMPLE_RATE * 0.12f / Math.max(0.25f, speed));
        int chunk = Math.max(1, SAMPLE_RATE * Math.max(50, bufferTime) / 1000) * 2;
        byte[] buf = new byte[chunk];
        int pos = 0;
        double amp = 6000 * Math.min(2.0f, Math.max(0f, volume));
        for (int i = 0; i < text.length() && !cancelled; i++) {
            char c = text.charAt(i);
            double freq = Character.isWhitespace(c) ? 0 : (180 + (c % 12) * 15) * pitch;
            for (int n = 0; n < perChar && !cancelled; n++) {
                short s = (short) (freq == 0 ? 0 : amp * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE));
                buf[pos++] = (byte) s;
                buf[pos++] = (byte) (s >> 8);
                if (pos == buf.length) {
                    l.onSynthesizeProcess(buf, pos);
                    pos = 0;
                }
            }
        }
        if (pos > 0 && !cancelled) {
            l.onSynthesizeProcess(buf, pos);
        }
        l.onSynthesizeEnd();
    }
}
