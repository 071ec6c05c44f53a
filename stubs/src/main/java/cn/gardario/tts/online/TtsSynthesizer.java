// Stand-in for the speech SDK's online synthesizer (the vendor's TTS cloud is not in the project). It posts the
// text (UTF-8) to http://<host>:<port>/<API_SERVICE_PATH> of TtsServiceConfig's server, which a setting points at
// this machine (OnlineTTS.OPT_SET_SERVER_ADDRESS), and plays the answer as 16 kHz mono 16-bit PCM through
// SynthesizerCallbackAdapter and TtsPlayThread.
package cn.gardario.tts.online;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class TtsSynthesizer {
    /** The server could not be reached or broke off. */
    public static final int ERROR_NETWORK = 102;
    /** The server answered with another status than 200. */
    public static final int ERROR_SERVER = 103;

    protected volatile TTSEventListener listener;
    protected String appKey = "";
    protected int streamType = 3;
    protected int bufferMs = TtsPlayThread.DEFAULT_BUFFER_MS;
    protected boolean debug;
    protected String debugDir;
    private volatile TtsPlayThread playThread;
    private volatile boolean cancelled;

    public TtsPlayThread getPlayThread() {
        return playThread;
    }

    /** Stops playback at once; the play thread reports nothing more. */
    public void stopPlayThread() {
        TtsPlayThread thread = playThread;
        playThread = null;
        if (thread != null) {
            thread.release();
        }
    }

    public void setState(int state) {
        setState(state, null);
    }

    /** 4: synthesis complete, 13: synthesis failed (arg: code), 16: a chunk of audio (arg: bytes). */
    public void setState(int state, Object arg) {
        TTSEventListener l = listener;
        if (l == null) {
            return;
        }
        if (state == 13) {
            l.onEnd((Integer) arg);
        } else if (state == 16) {
            l.onTtsData(new TTSData((byte[]) arg));
        } else if (state == 4 && playThread == null && !cancelled) {
            l.onEnd(TtsErrors.SUCCESS);
        }
    }

    protected void synthesize(final String text) {
        cancel();
        cancelled = false;
        TtsPlayThread thread = new TtsPlayThread(true, streamType);
        thread.setBufferMs(bufferMs);
        thread.setSaveToFile(debug);
        thread.setOutputDir(debugDir);
        thread.setListener(new PlaybackListener() {
            @Override
            public void onPlayStart() {
                TTSEventListener l = listener;
                if (l != null) l.onPlayBegin();
            }

            @Override
            public void onPlayEnd() {
                TTSEventListener l = listener;
                if (l != null) l.onPlayEnd();
            }

            @Override
            public void onPlayResult(int errorCode) {
                TTSEventListener l = listener;
                if (l != null) l.onEnd(errorCode);
            }
        });
        playThread = thread;
        thread.start();
        TTSEventListener l = listener;
        if (l != null) {
            l.onBuffer();
        }
        final TtsCallback callback = new SynthesizerCallbackAdapter(this);
        new Thread(() -> request(text, callback), "TTSSynthesizeThread").start();
    }

    protected void cancel() {
        cancelled = true;
        stopPlayThread();
    }

    private void request(String text, TtsCallback callback) {
        TtsServiceConfig config = TtsServiceConfig.getInstance();
        ServerEndpoint server = config.getServer();
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://" + server.getHost() + ":" + server.getPort() + "/"
                    + TtsServiceConfig.API_SERVICE_PATH + "?appkey=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&voice=" + URLEncoder.encode(config.getSettings().voiceName, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(config.readTimeout * 1000);
            conn.setReadTimeout(config.readTimeout * 1000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (!cancelled) callback.onError(ERROR_SERVER);
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[3200];
                int n;
                while (!cancelled && (n = in.read(buf)) > 0) {
                    if (n % 2 == 1) {
                        int b = in.read(); // whole 16-bit samples only
                        if (b >= 0) buf[n++] = (byte) b;
                    }
                    callback.onData(Arrays.copyOf(buf, n), 0, n);
                }
            }
            if (!cancelled) {
                callback.onError(TtsErrors.SUCCESS);
                callback.onComplete();
            }
        } catch (IOException e) {
            if (!cancelled) callback.onError(ERROR_NETWORK);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
