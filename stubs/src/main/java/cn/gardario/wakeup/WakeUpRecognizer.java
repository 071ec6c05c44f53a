// Stand-in for the speech SDK's wake-word recognizer base (the native wake-up engine is not in the project). It
// keeps the model life cycle: the model folder is <files>/GardaRio/wakeup/models (made on first use), a model
// file loads when it exists; errors are logged. It listens for no wake word.
package cn.gardario.wakeup;

import android.content.Context;

import java.io.File;

import cn.gardario.tts.offline.common.USCError;
import cn.gardario.utils.UscLog;

public abstract class WakeUpRecognizer {
    protected final Context context;
    protected final String appKey;
    protected final ModelConfig modelConfig;
    protected boolean modelLoaded;

    public WakeUpRecognizer(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        modelConfig = new ModelConfig(new File(context.getFilesDir(), "GardaRio/wakeup/models"));
    }

    protected abstract int getRecognizerType();

    public abstract boolean loadModel();

    /** Makes the model folder; true when it exists. */
    protected boolean initModel() {
        FileUtils2.initialized = modelConfig.dir.isDirectory() || modelConfig.dir.mkdirs();
        return FileUtils2.initialized;
    }

    protected boolean loadModelFile(String path, boolean compressed) {
        modelLoaded = path != null && new File(path).isFile();
        return modelLoaded;
    }

    protected void onError(USCError error) {
        UscLog.logError("WakeUpRecognizer", String.valueOf(error));
    }

    public static class ModelConfig {
        final File dir;
        private boolean changed;

        ModelConfig(File dir) {
            this.dir = dir;
        }

        public void setChangedFlag(boolean changed) {
            this.changed = changed;
        }

        public String getWakeupModelFile() {
            return new File(dir, "wakeup.dat").getPath();
        }
    }

    protected static class FileUtils2 {
        public static boolean initialized;
    }

    protected static class ErrorFactory {
        public static USCError createPremiumError(int code) {
            return new USCError(code, "唤醒错误:" + code);
        }
    }
}
