// Stand-in for the speech SDK's audio thread base (the online TTS engine is not in the project): a thread that
// can be cancelled and that also saves what it plays when the player is in debug mode.
package cn.gardario.tts.online;

public class AudioThread extends Thread {
    private volatile boolean cancelled;
    private boolean saveToFile;

    public AudioThread(boolean daemon) {
        setDaemon(daemon);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isSaveToFile() {
        return saveToFile;
    }

    public void setSaveToFile(boolean saveToFile) {
        this.saveToFile = saveToFile;
    }
}
