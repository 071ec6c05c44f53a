package com.renvenix.diagnosemodule.diagnoselog;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline feedback folder (&lt;package path&gt;/offline_feedback): each saved feedback is a log
 * zip with a record "&lt;zip name&gt;.json" (an OfflineFeedbackItem) beside it.
 */
public class DiagnoseLogOfflineFeedbackManager {

    private final File dir;

    public DiagnoseLogOfflineFeedbackManager(Context context, String packagePath) {
        dir = new File(packagePath, "offline_feedback");
    }

    public String getOfflineFeedbackZipFullFilename(String zipFilename) {
        return new File(dir, zipFilename).getAbsolutePath();
    }

    /** The saved feedbacks of one connector, read from their records. */
    public List<OfflineFeedbackItem> buildOfflineFeedbackItems(String serialNo) {
        List<OfflineFeedbackItem> items = new ArrayList<>();
        File[] records = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (records != null) {
            for (File record : records) {
                try (Reader reader = new FileReader(record)) {
                    OfflineFeedbackItem item = new Gson().fromJson(reader, OfflineFeedbackItem.class);
                    if (item != null && (serialNo == null || serialNo.equals(item.getDeviceSN()))) {
                        items.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    /** Forgets a saved feedback: its record goes (the caller deletes the zip). */
    public void deleteOfflineFeedbackItem(String zipFilename) {
        new File(dir, zipFilename + ".json").delete();
    }
}
