/*
 * Writes one report string to a new text file under the external storage cache folder, as a task
 * meant for a worker thread. The content is first passed through Base64Utils.encrypt. run calls
 * saveReport, and saveReport calls createPath to make the folder and the file name before anything
 * is saved. Any exception is printed, not rethrown, so a failed save ends the task without a
 * result.
 */
package com.renvenix.x431pro.module.cloud.model.MStation;

import android.os.Environment;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.Base64Utils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;

public class MStaticonDataSaveToFileTask implements Runnable {

    public static final String MSTATIONC = "MStation_";
    public static final String M_STATICON_FILEPATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "EvtaVo" + File.separator + "m_report_cache";
    private String content;
    private String serial_number;
    private String logoFilePathName = "";

    public MStaticonDataSaveToFileTask(String content, String serial_number) {
        this.content = content;
        this.serial_number = serial_number;
    }

    private void createPath() {
        File path = new File(M_STATICON_FILEPATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The name is MStation_ + serial + _ + formatted date + _ + epoch millis + .txt, so serial
        // "A1" gives m_report_cache/MStation_A1_<date>_<millis>.txt. The millisecond part keeps
        // repeated saves for one serial from landing in the same file.
        logoFilePathName = M_STATICON_FILEPATH + File.separator + MSTATIONC + serial_number + "_"+ DateUtils.currentDateTime("YYYYMMDD") +"_" + System.currentTimeMillis() + ".txt";
    }

    private void saveReport() {
        createPath();
        NLog.i("haizhi", "诊断报告缓存在:" + logoFilePathName);
        FileUtils.saveFile(Base64Utils.encrypt(content), logoFilePathName);
    }

    @Override
    public void run() {
        try {
            saveReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
