package cn.gardario.tts.offline;

/** Base of the offline engine's worker threads: a stop request the run loops poll. */
public class TTSBaseThread extends Thread {
    protected final boolean debug;
    private volatile boolean stopRequested;

    public TTSBaseThread(boolean debug) {
        this.debug = debug;
    }

    public void reqStop() {
        stopRequested = true;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    @Override
    public void run() {
        stopRequested = false;
    }
}
