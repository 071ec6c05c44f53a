package cn.gardario.tts.offline;

import android.media.AudioFormat;
import android.media.AudioTrack;

import cn.gardario.tts.offline.common.USCError;
import cn.gardario.tts.offline.lib.YzsTts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the synthesized PCM (16 kHz mono 16-bit) on an AudioTrack of the given stream type. Playback
 * starts once playBufferTime ms of audio are queued or the synthesis is over; with a debug folder the
 * audio is also written there.
 */
public class TTSPlayThread extends TTSBaseThread {
    private final int streamType;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private volatile boolean dataOver;
    private volatile boolean cancelled;
    private int playBufferTime = 500;
    private TTSPlayerListener listener;
    private String debugDir;

    public TTSPlayThread(boolean debug, int streamType) {
        super(debug);
        this.streamType = streamType;
    }

    public void init(String debugDir) {
        this.debugDir = debugDir;
    }

    public void setPlayBufferTime(int ms) {
        playBufferTime = ms;
    }

    public void setPlayerListener(TTSPlayerListener l) {
        listener = l;
    }

    public void addData(byte[] data) {
        queue.add(data);
    }

    public void dataOver() {
        dataOver = true;
    }

    public void cancel() {
        cancelled = true;
        reqStop();
    }

    public void waitEnd(int ms) {
        if (isAlive()) {
            try {
                join(ms);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        int need = YzsTts.SAMPLE_RATE * 2 * Math.max(0, playBufferTime) / 1000;
        while (!isStopRequested() && !dataOver && bytesQueued() < need) {
            sleepQuietly(20);
        }
        if (isStopRequested()) {
            return;
        }
        TTSPlayerListener l = listener;
        if (queue.isEmpty() && dataOver) {
            if (l != null) l.onPlayEnd();
            return;
        }
        AudioTrack track = null;
        OutputStream debugOut = null;
        try {
            int min = AudioTrack.getMinBufferSize(YzsTts.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(streamType, YzsTts.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
            if (debug && debugDir != null) {
                debugOut = new FileOutputStream(new File(debugDir, "tts_" + System.currentTimeMillis() + ".pcm"));
            }
            track.play();
            if (l != null) l.onPlayBegin();
            while (!isStopRequested()) {
                byte[] data = queue.poll(100, TimeUnit.MILLISECONDS);
                if (data == null) {
                    if (dataOver) break;
                    continue;
                }
                track.write(data, 0, data.length);
                if (debugOut != null) debugOut.write(data);
            }
            track.stop();
            if (!cancelled && l != null) l.onPlayEnd();
        } catch (Exception e) {
            if (l != null) l.onError(new USCError(-91001, "tts play failed: " + e.getMessage()));
        } finally {
            if (track != null) track.release();
            if (debugOut != null) {
                try {
                    debugOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private int bytesQueued() {
        int n = 0;
        for (byte[] b : queue) n += b.length;
        return n;
    }

    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
