// Stand-in for the speech SDK's recognizer base (the speech recognition engine and its cloud are not in the
// project). It keeps the recording life cycle: start() reports the recording prepared and started, stop() reports
// it stopped and ends with no error and no recognized text, cancel() reports the cancel. Messages sent with
// sendMessage reach handleMessage on the main thread.
package cn.gardario.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.gardario.common.Scene;

public class BaseRecognizer {
    protected final Context context;
    protected final String appKey;
    protected String engine = "general";
    protected int bandwidth = 16000;
    private boolean recording;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseRecognizer.this.handleMessage(msg);
        }
    };

    public BaseRecognizer(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void start() {
        recording = true;
        onRecordingPrepared();
        onRecordingStart();
    }

    protected void stop() {
        if (recording) {
            recording = false;
            onRecordingStop();
            onEnd(0);
        }
    }

    public void cancel() {
        recording = false;
        onCancel();
    }

    public boolean setOption(int key, Object value) {
        return false;
    }

    protected void setEngine(String engine) {
        this.engine = engine;
    }

    protected void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void sendMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void handleMessage(Message msg) {
    }

    protected void onResult(String resultString, boolean isLast) {
    }

    protected void onRecordingPrepared() {
    }

    protected void onRecordingStart() {
    }

    protected void onRecordingStop() {
    }

    protected void onUpdateVolume(int volume) {
    }

    protected void onVADTimeout() {
    }

    protected void onCancel() {
    }

    protected void onEnd(int errorCode) {
    }

    /** Holds the start scene that the understander applies once as the NLU view id. */
    protected static class ErrorCodeException {
        private static final Scene START_SCENE = new Scene();

        public static Scene getStartScene() {
            return START_SCENE;
        }
    }
}
