/*
 * Uploads cloud-diagnosis reports cached as encoded JSON files. getCacheReport lists the files,
 * readCloudDataList decodes one file into CloudData records, and the three-argument
 * uploadLocalReport sends those records through CloudDataUploadPrsenter. The static
 * mCurrentFilePath marks the file being sent, so a second request for that file is refused until
 * the upload reports back. The two-argument uploadLocalReport retries one file on a Timer and
 * deletes it on success. upLoadLocalReports sends a list of files one after another, and each
 * upload starts only after the previous one succeeds.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.Base64Utils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Description:云诊断模块本地报告上传类
 */
public class LocalReportUploadUtils {

    /**
     * This is static, so one in-flight path is shared by all instances. It is reset to "" when an
     * upload finishes and to null when the file it holds is missing.
     */
    private static String mCurrentFilePath;//当前正在上传的文件路径
    /**
     * Retry timer of the two-argument uploadLocalReport; it is cancelled and nulled on success, on
     * error -10, or when the attempt count runs out.
     */
    private Timer timer;// 定时器
    /**
     * Retry budget. The task decrements first and uploads while the value is zero or more, so 11
     * gives 11 attempts and the 12th run cancels the timer.
     */
    private int uploadTime = 11;// 次数


    /**获取上传缓存诊断报告文件列表
     * @return
     */
    public static List<ReportFileInfo> getCacheReport(){
        List<ReportFileInfo> listInfo=new ArrayList<>();
        // Every entry in the cache directory is listed; a missing directory or a failed listing
        // returns an empty list.
        File file=new File(CloudReportSaveTask.FILEPATH);
        if (file.exists()){
            File[] allFiles=file.listFiles();
            if (allFiles!=null) {
                for (int i = 0; i < allFiles.length; i++) {
                    File fileReport = allFiles[i];
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(fileReport.lastModified());

                    ReportFileInfo info = new ReportFileInfo();
                    info.setReportName(fileReport.getName());
                    info.setReportTime(calendar.getTime());
                    info.setPath(fileReport.getPath());
                    listInfo.add(info);
                }
                // Sorted by last-modified time, newest first.
                Collections.sort(listInfo, new Comparator<ReportFileInfo>() {
                    @Override
                    public int compare(ReportFileInfo Report1, ReportFileInfo Report2) {
                        return Report2.getReportTime().compareTo(Report1.getReportTime());
                    }
                });
            }
        }
        return listInfo;
    }


    /**
     * 从本地文件中读取解析诊断数据
     */
    public List<CloudData> readCloudDataList(Context context, String filePath) {
        JSONObject jsonObject = null;
        List<CloudData> mListCloudData = new ArrayList<CloudData>();
        CloudData data = null;
        NLog.i("XEE","开始从此文件读取云诊断报告:"+filePath);
        try {
            // The file content is decoded with Base64Utils.decrypt before parsing; an empty result
            // returns an empty list and leaves the file in place.
            String local_report = Base64Utils.decrypt(FileUtils.readFile(
                    filePath));
            if (!TextUtils.isEmpty(local_report)) {
                jsonObject = new JSONObject(local_report);
                // Each element of data must carry serial_no, type, an object content, diagnose_no
                // and bag_no; a missing key throws and is handled by the outer catch.
                JSONArray reportIds = jsonObject.getJSONArray("data");
                for (int i = 0; i < reportIds.length(); i++) {
                    JSONObject id_obj = reportIds.getJSONObject(i);
                    data = new CloudData();
                    data.setSerial_no(id_obj.getString("serial_no"));
                    data.setType(id_obj.getString("type"));
                    data.setContent(id_obj.getJSONObject("content").toString());
                    data.setDiagnose_no(id_obj.getString("diagnose_no"));
                    data.setBag_no(id_obj.getString("bag_no"));
                    data.setFileName(filePath);
                    // Type 1 entries are the diagnosis report. When its user_lon is empty, the
                    // current GPS and network values are filled in and is_cache_report is set to
                    // 1. A missing user_lon key throws, is only printed, and leaves the content
                    // unchanged.
                    if ("1".equals(data
                            .getType())) {
                        try {
                            JSONObject object = new JSONObject(
                                    data.getContent());

                            if (MyTools
                                    .isEmpty(object.getString("user_lon"))) {
                                String[] gpsInfos = CloudDataManager
                                        .getInstance(context).getGPSInfo();
                                object.put("user_lat", gpsInfos[0]);
                                object.put("user_lon", gpsInfos[1]);
                                object.put("gpstype", gpsInfos[2]);
                                object.put("technician_lat",
                                        gpsInfos[0]);
                                object.put("technician_lon",
                                        gpsInfos[1]);
                                object.put("net_type", ""
                                        + PreferencesManager.getInstance(context)
                                        .get("netInfo_type"));
                                object.put("is_cache_report", "1");
                                data.setContent(object.toString());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    mListCloudData.add(data);
                }
                // Only the first record is flagged as a locally saved report.
                if(!mListCloudData.isEmpty()){
                    mListCloudData.get(0).setLocalSaveReport(true);
                }
            }
        } catch (Exception e) {
            // Any read or parse failure deletes the file and returns the records parsed before the
            // error, with none of them flagged as locally saved.
            NLog.i("XEE", " report file read err:" + e.toString());
            FileUtils.deleteFile(filePath);
            e.printStackTrace();
        }
        return mListCloudData;
    }


    /**
     * 上传指定文件中的诊断报告
     *
     * @param context
     * @param filePath 文件路径
     * @param callback 回调
     */
    public void uploadLocalReport(final Context context, final String filePath,
                                  final PresenterCallback callback) {
        NLog.e("msp","上传本地报告："+filePath);
        // A blank or vanished path returns without calling the callback; if it was the in-flight
        // path, the marker is cleared to null.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {// 文件路径为空或文件不存在
            if (TextUtils.equals(filePath, mCurrentFilePath)) {
                mCurrentFilePath = null;
            }
            return;
        }

        // A second request for the same file while it is uploading fails with -100.
        if (filePath.equals(mCurrentFilePath)) {
            NLog.e("msp","当前报告正在上传" + mCurrentFilePath);
            callback.onFailure(-100);
            return;
        }
        // Having no network is only logged; the upload is still attempted.
        if (!CommonUtils.isNetworkConnected(context)) {
            NLog.e("msp","本地报告上传，没有网络");
        }
        // Marked before reading, so a repeat request for this path during the upload gets -100.
        mCurrentFilePath = filePath;
        List<CloudData> mListCloudData = readCloudDataList(context, filePath);
        if (mListCloudData != null && !mListCloudData.isEmpty()) {
            // Both outcomes reset the marker to an empty string before passing the result on.
            new CloudDataUploadPrsenter(context).uploadCloudData(
                    mListCloudData, new PresenterCallback() {

                        @Override
                        public void onSuccess(Bundle bundle) {
                            mCurrentFilePath = "";
                            callback.onSuccess(bundle);
                        }

                        @Override
                        public void onFailure(int errorType) {
                            mCurrentFilePath = "";
                            callback.onFailure(errorType);
                        }
                    });
        } else {
            // An empty or unreadable file fails with -10; readCloudDataList has already deleted an
            // unreadable one.
            callback.onFailure(-10);
            mCurrentFilePath = "";
            Log.e("XEE", "mListCloudData == null");
        }
    }

    /**
     * 上传本地云诊断报告  上传成功删除文件
     * @param context,
     * @param fileName 本地云诊断文件路径
     */
    public void uploadLocalReport(final Context context,final String fileName) {
        NLog.e("msp","开始本地报告上传任务："+fileName);
        if (TextUtils.isEmpty(fileName) || !new File(fileName).exists())
            return;
        // Each call restarts the attempt count and creates a new timer.
        uploadTime = 11;
        timer = new Timer();
        // Success deletes the file and stops retrying. Failure -10, meaning nothing readable, also
        // stops. Any other failure, including -100 for an upload still in progress, leaves the
        // timer running for the next attempt.
        final PresenterCallback mPresenterCallback = new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                FileUtils.deleteFile(fileName);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void onFailure(int errorType) {
                if(errorType == -10){
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        };
        // The first attempt comes after 60 seconds and the rest every 3 minutes, so the 11th
        // attempt starts 31 minutes after scheduling.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uploadTime--;
                if (uploadTime >= 0) {
                    // If the file has vanished, this call returns without invoking the callback,
                    // so the timer keeps firing until the count runs out.
                    uploadLocalReport(context, fileName, mPresenterCallback);
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, 60 * 1000, 3 * 60 * 1000);
        NLog.e("msp","本地报告上传任务已经启动："+fileName);
    }

    /**
     * 上传本地保存的报告生成的文件
     * @param context
     * @param listFiles  本地生成的所有文件
     */
    public void upLoadLocalReports(final Context context, final List<File> listFiles, final PresenterCallback callback){
        NLog.e("msp","开始本地多条报告上传任务：");
        // A null or empty list counts as success at once.
        if(listFiles ==null || listFiles.isEmpty()){
            callback.onSuccess(new Bundle());
            return;
        }
        NLog.e("msp","开始本地多条报告上传任务："+listFiles.size());
        // Works on the head of the caller's list and removes entries as they finish, so the list
        // must be mutable, and it is left empty after full success.
        final File file = listFiles.get(0);
        PresenterCallback presenterCallback = new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // After a success the head is dropped and the method calls itself for the next
                // file, so files are uploaded strictly one at a time.
                if (!listFiles.isEmpty()) {
                    //上传成功后从列表中移除
                    listFiles.remove(0);
                    if (listFiles.isEmpty()) {
                        callback.onSuccess(new Bundle()); //上传完成
                    } else {
                        //递归回调--继续（上传下一条数据）
                        upLoadLocalReports(context,listFiles, callback);
                    }
                }
            }

            @Override
            public void onFailure(int errorType) {
                // The first failure stops the chain and reports 0, leaving the failed file and all
                // later ones in the list.
                callback.onFailure(0);
            }
        };
        // A file missing from disk is skipped without an upload.
        if(!file.exists()){ //如果不存在，继续上传下一条
            listFiles.remove(0);
            if (listFiles.isEmpty()) {
                callback.onSuccess(new Bundle()); //上传完成
            } else {
                //递归回调--继续（上传下一条数据）
                upLoadLocalReports(context,listFiles, callback);
            }
        }else {
            // Uses the single-file upload, so a file already in flight ends the chain, with its
            // -100 reported as 0.
            uploadLocalReport(context, file.getPath(), presenterCallback);
        }

    }

}
