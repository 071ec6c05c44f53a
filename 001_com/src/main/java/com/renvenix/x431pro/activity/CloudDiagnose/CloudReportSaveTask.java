package com.renvenix.x431pro.activity.CloudDiagnose;

import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.Base64Utils;
import com.renvenix.x431pro.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.List;

/**
 * Keeps a cloud report that could not be uploaded in the cache folder, as LocalReportUploadUtils
 * reads it back: Base64 of {"data":[{serial_no, type, content, diagnose_no, bag_no}]}.
 */
public class CloudReportSaveTask implements Runnable {

    public static final String FILEPATH = PathUtils.getPackagePath() + File.separator + "cloud_report_cache" + File.separator;

    private final List<CloudData> listCloudData;

    public CloudReportSaveTask(List<CloudData> listCloudData) {
        this.listCloudData = listCloudData;
    }

    @Override
    public void run() {
        try {
            JSONArray data = new JSONArray();
            for (CloudData item : listCloudData) {
                data.put(new JSONObject().put("serial_no", item.getSerial_no()).put("type", item.getType())
                        .put("content", new JSONObject(item.getContent())).put("diagnose_no", item.getDiagnose_no())
                        .put("bag_no", item.getBag_no()));
            }
            File dir = new File(FILEPATH);
            dir.mkdirs();
            try (Writer out = new FileWriter(new File(dir, "report_" + System.currentTimeMillis() + ".dat"))) {
                out.write(Base64Utils.encrypt(new JSONObject().put("data", data).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
