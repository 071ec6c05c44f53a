/*
 * Basic wake-up recognizer that, when constructed, clears the model config's changed flag and
 * loads its wake-up model, reporting failures through onError.
 */
package cn.gardario.wakeup.basic;

import android.content.Context;

public class WakeUpRecognizer extends cn.gardario.wakeup.WakeUpRecognizer {

    public WakeUpRecognizer(Context context, String appKey) {
        super(context, appKey);
        modelConfig.setChangedFlag(false);
        loadModel();
    }

    @Override
    protected int getRecognizerType() {
        return 0;
    }

    @Override
    public boolean loadModel() {
        // initModel runs only while FileUtils2.initialized is false; a failed init stops loading
        // before the model file is read.
        if (!FileUtils2.initialized && !initModel()) {
            cn.gardario.utils.UscLog.logError("loadModel::isInit=false");
            onError(ErrorFactory.createPremiumError(-63503));
            return false;
        }

        boolean loadModelSuccess = loadModelFile(modelConfig.getWakeupModelFile(), false);
        if (loadModelSuccess) {
            loadModelSuccess = true;
        } else {
            onError(ErrorFactory.createPremiumError(-63504));
        }

        return loadModelSuccess;
    }
}
