package cn.gardario.tts.offline;

import android.content.Context;

import java.io.File;

/** The offline voice models' folder: made on first use; the engine is initialised from it. */
public class ModelData {
    public boolean initModel(Context context, String modelPath) {
        File dir = new File(modelPath);
        return dir.isDirectory() || dir.mkdirs();
    }
}
