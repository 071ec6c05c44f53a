package cn.gardario.tts.online;

import android.text.TextUtils;

import cn.gardario.utils.UscLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 播放(或写入文件)线程
 */
public class TtsPlayThread extends AudioThread {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
    private int outputMode;// out put mode.

    private PlaybackListener listener;// listener that interact with controller.
    /**
     * Unbounded, so enqueue never blocks the producer.
     */
    private BlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();// audio data buffer.
    private int bufferMs = DEFAULT_BUFFER_MS;// buffer length.
    private static int pollTimeout = 100;// millisecond.
    public static final String THREAD_NAME = "TTSPlayThread";
    public static final int DEFAULT_BUFFER_MS = 500;

    private volatile boolean stopRequested = false;
    private String outputDir;
    /**
     * Counts every byte received in this run and never drops on poll. It marks data ever arrived,
     * not data still queued.
     */
    private volatile int bytesQueued = 0;

    /**
     * Construct an instance of the TtsPlayThread
     * 
     * @param daemon
     *            if daemon thread
     * @param outputMode
     *            output mode of the audio player
     */
    public TtsPlayThread(boolean daemon, int outputMode) {
        super(daemon);
        this.outputMode = outputMode;
    }

    private boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * 通知开始播放.
     */
    private void notifyStart() {
        // Local copy, so a concurrent release() setting the field to null cannot fail between the
        // check and the call.
        PlaybackListener current = listener;
        if (current != null)
            current.onPlayStart();
    }

    /**
     * 通知播放结束.
     */
    private void notifyEnd() {
        PlaybackListener current = listener;
        if (current != null)
            current.onPlayEnd();
    }

    /**
     * 通知播放结果(0 表示成功).
     */
    private void notifyError(int errorCode) {
        PlaybackListener current = listener;
        if (current != null)
            current.onPlayResult(errorCode);
    }

    public PlaybackListener getListener() {
        return listener;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Return to create file name.
     *
     * @return
     */
    private String createFileName() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        String sDate;
        synchronized (DATE_FORMAT) {
            sDate = DATE_FORMAT.format(date);
        }
        return sDate + ".pcm";
    }

    /**
     * Set the save directory.
     */
    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    /**
     * Enqueue the operation.<br>
     * Append the data to the queue and count its bytes.
     *
     * @param data
     */
    public void enqueue(byte[] data) {
        bytesQueued += data.length;
        queue.add(data);
    }

    /**
     * Set the buffer duration awaited before playback starts.<br>
     */
    public void setBufferMs(int bufferMs) {
        int MAX_BUFFER_MS = 15000;// Maximum buffer duration is 15s.
        // Only the top is capped. With 0 or less the start wait is skipped, and if nothing has
        // arrived yet the run ends without playing.
        this.bufferMs = (bufferMs > MAX_BUFFER_MS ? MAX_BUFFER_MS : bufferMs);
    }

    /**
     * 转换数据为二进制数组
     *
     * @param shortarray
     * @return
     */
    public static byte[] shortsToBytes(short[] shortarray) {
        if (shortarray == null)
            return null;
        byte[] bytearray = new byte[shortarray.length * 2];
        for (int i = 0; i < shortarray.length; i++) {
            short high = shortarray[i];
            bytearray[i * 2 + 0] = (byte) (high & 0x00ff);// Set the low byte.
            bytearray[i * 2 + 1] = (byte) ((high & 0xff00) >> 8);// Set the
            // high byte.
        }
        return bytearray;
    }

    private boolean hasPendingData() {
        return bytesQueued > 0;
    }

    @Override
    public void run() {
        super.run();
        BufferedOutputStream bos = null;
        // If the file cannot be opened, playback still runs, just without saving.
        if (isSaveToFile() && !TextUtils.isEmpty(outputDir)) {
            // create the file path
            File file = new File(outputDir, createFileName());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();// create the parent directories.
            }
            try {
                // Append mode with names to the second, so two runs in the same second share one
                // file.
                bos = new BufferedOutputStream(new FileOutputStream(
                        file, true));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        int errorCode = 0;
        AudioEncoder audioEncoder = new AudioEncoder(outputMode, 16000, 2, 1);
        audioEncoder.start();

        // 16000 Hz, 2 bytes per sample
        int targetBytes = this.bufferMs * 16000 * 2 / 1000;

        try {
            // A short text that ends below the target still plays, because requestStop also ends
            // this wait.
            while (!isCancelled() && !isStopRequested() && this.bytesQueued < targetBytes) {
                Thread.sleep(50);
            }

            // If no data ever arrived, neither start nor end is notified, but the result below
            // still is.
            if (hasPendingData()) {
                notifyStart();
                while (!isCancelled()) {
                    // The timed poll rechecks cancel and stop at least every 100 ms. After
                    // requestStop the loop exits only once the queue is empty. Cancel drops what
                    // remains.
                    byte[] audio = queue.poll(pollTimeout, TimeUnit.MILLISECONDS);
                    if (audio != null) {
                        int encodedSize = audioEncoder.write(audio);
                        // The file gets the raw input bytes, not the encoder's output.
                        if (null != bos && isSaveToFile()) {
                            UscLog.logVerbose("TTSPlayThread write:" + encodedSize + ",length:" + audio.length);
                            bos.write(audio, 0, audio.length);
                        }
                    } else if (isStopRequested()) {
                        // queue drained and no more data will arrive
                        break;
                    }
                }
                notifyEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = TtsErrors.CODE_PLAY_ERROR;
        } finally {
            audioEncoder.stop();
            audioEncoder.release();
            if (null != bos) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent with 0 on success as well. After release() the listener is null and nothing is
        // reported.
        notifyError(errorCode);
        bytesQueued = 0;
    }

    /**
     * Stop and wait for join thread.<br>
     * Release the interactive listener at once, and wait for a moment to stop
     * effectively.
     *
     * @param waitTime Wait for a moment time, if 0 wait forever.
     */
    public void stopAndJoin(int waitTime) {
        if (isAlive()) {
            // Runs before the join so no further callbacks reach the caller and both loops exit at
            // their next check.
            release();
            try {
                super.join(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notify the writing thread stop.<br>
     * No more data will be delivered from the server side.
     */
    public void requestStop() {
        this.stopRequested = true;
    }

    /**
     * Return to the state of interactive listener
     *
     * @return
     */
    public boolean isReleased() {
        return (listener == null);
    }

    /**
     * Release the interactive listener at once.
     */
    public void release() {
        listener = null;// release the interactive listener at once.
        stopRequested = true;
        cancel();
    }
}
