/*
 * Gathers diagnose log files from the auto-upload log folder and groups them by device serial and
 * vehicle software name. It zips each group, uploads it and, after a successful upload, deletes
 * the zip and the logs. uploadDiagnoseLog drives one RxJava pipeline that clears old zips, checks
 * the network, collects groups through getLogFileInfoObservable, then zips and sends each group
 * with TcUpdateLogic. The singleton keeps the Disposable of the running pipeline, so a call made
 * while one runs is ignored. LogFileInfo carries one group's metadata and limits how many files
 * and bytes it takes.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.evnodex.request.TcUpdateLogic;
import com.evtavo.thinkbase.common.ApiConfig;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class DiagnoseLogUploadUtils {
    /*最多8个文件*/
    private static final int MAX_FILE_NUM = 8;
    /*最大5M*/
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024L;
    /**
     * Backed by one thread, so cache clearing, scanning, zipping, post-upload deletion and error
     * cleanup run one after another rather than in parallel.
     */
    private static final Scheduler zenredorLogIo = Schedulers.from(Executors.newSingleThreadExecutor());
    private static DiagnoseLogUploadUtils instance;
    /**
     * Formats the creation time in zip names as 14 digits, from year down to seconds, with no
     * separators.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    /**
     * Holds the current run; while it is set and not disposed, uploadDiagnoseLog returns at once.
     */
    private Disposable uploadDisposable;

    public static DiagnoseLogUploadUtils getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (DiagnoseLogUploadUtils.class) {
                if (instance == null) {
                    instance = new DiagnoseLogUploadUtils();
                }
            }
        }
        return instance;
    }

    public void uploadDiagnoseLog() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            return;
        }
        // The first step deletes zips left by an earlier run. Its boolean result is ignored by the
        // next filter, which ends the run with nothing uploaded when no network is connected.
        uploadDisposable = Observable
                .fromCallable(this::clearLastCache)
                .subscribeOn(zenredorLogIo)
                .filter(aBoolean -> NetworkUtils.isConnected())
                .flatMap(aBoolean -> getLogFileInfoObservable())
                .toList()
                .filter(logFileInfos -> logFileInfos != null && logFileInfos.size() > 0)
                .flatMapObservable(Observable::fromIterable)
                .map(fileInfo -> {
                    // toList above waits until the scan completes, so every file of a group is
                    // already in its LogFileInfo when zipping starts. The name is
                    // serial_softname_time, where the time is the createDate of the first file
                    // seen for that group.
                    String zipName = fileInfo.getDeviceSN() + "_" + fileInfo.getVehicleSoftname() + "_" + TimeUtils.millis2String(fileInfo.getCreateDate(), sdf);
                    String zipPath = getDiagnoseLogZipDir() + File.separator + zipName + ".zip";
                    // Only the files that addLogFile accepted go into the zip, not every file
                    // found for the group.
                    ZipFileUtils.zipFiles(fileInfo.getLogFiles(), new File(zipPath));
                    fileInfo.setZipFilePath(zipPath);
                    return fileInfo;
                })
                .flatMap(fileInfo -> TcUpdateLogic
                        .addDiagFeedbackAuto(getUploadParams(fileInfo),fileInfo.getZipFilePath())
                        .observeOn(zenredorLogIo)
                        .doOnNext(tcResp -> uploadSuccess(fileInfo)))
                .observeOn(zenredorLogIo)
                .doOnError(throwable -> {
                    // Any error, including a failed upload, empties the zip folder while the log
                    // files stay for the next run. A failure while clearing is joined with the
                    // first error and sent to RxJavaPlugins, and the subscriber's empty error
                    // handler then ends the chain.
                    try {
                        clearLastCache();
                    } catch (Throwable throwable1) {
                        Exceptions.throwIfFatal(throwable1);
                        RxJavaPlugins.onError(new CompositeException(throwable, throwable1));
                    }
                })
                .subscribe(tcResp -> {
                }, Functions.emptyConsumer());
    }

    /**
     * Emits one LogFileInfo per deviceSN_vehicleSoftname group. Later files of a group are not
     * emitted; they are added to the group's first LogFileInfo through the map that the last
     * filter shares, and the map is new on each call.
     */
    private Observable<LogFileInfo> getLogFileInfoObservable() {
        Map<String, LogFileInfo> map = new HashMap<>();
        return Observable
                //根据文件夹筛选文件
                .just(getDiagnoseLogDir())
                .map(dir -> {
                    File files = new File(dir);
                    // A missing folder gives an empty array, which the next filter turns into an
                    // empty stream.
                    return files.exists() ? files.listFiles() : new File[0];
                })
                .filter(files -> files.length > 0)
                .flatMap(Observable::fromArray)
                .filter(File::isFile)//过滤文件夹
                //把.tmp修改为.dat
                .map(file -> {
                    // Names containing .tmp are renamed to .dat before parsing; if the rename
                    // fails, the file passes on under its old name.
                    if (file.getName().contains(".tmp")) {
                        File tempFile = new File(file.getPath().replace(".tmp", ".dat"));
                        if (file.renameTo(tempFile)) {
                            return tempFile;
                        }
                    }
                    return file;
                })
                //根据文件名获取日志信息
                .map(DiagnoseLogInfoSearchUtil::analysisFile)
                .filter(fileInfo -> fileInfo != null)
                .map(fileInfo -> {
                    // Files for which analysisFile returned null were dropped above; the parsed
                    // metadata is copied into a LogFileInfo that can collect files.
                    LogFileInfo info = new LogFileInfo();
                    info.setFullFilePath(fileInfo.getFullFilePath());
                    info.setDeviceSN(fileInfo.getDeviceSN());
                    info.setVehicleSoftname(fileInfo.getVehicleSoftname());
                    info.setMake(fileInfo.getMake());
                    info.setModel(fileInfo.getModel());
                    info.setYear(fileInfo.getYear());
                    info.setVin(fileInfo.getVIN());
                    info.setCreateDate(fileInfo.getCreateDate());
                    return info;
                })
                //根据deviceSN_vehicleSoftName分组文件数据
                .filter(fileInfo -> {
                    // Example: files A, B and C share key SN1_X. A is stored and emitted, then B
                    // and C are only added to A's list. A also adds itself, so A's LogFileInfo
                    // leaves with up to three files.
                    String key = fileInfo.getDeviceSN() + "_" + fileInfo.getVehicleSoftname();
                    boolean flag = map.containsKey(key);
                    if (!flag) {
                        map.put(key, fileInfo);
                    }
                    LogFileInfo info = map.get(key);
                    info.addLogFile(new File(fileInfo.getFullFilePath()));
                    return !flag;
                });
    }

    //获取日志文件夹
    private String getDiagnoseLogDir() {
        // The folder is the normal logs path with its LOGS_PATH part replaced by
        // LOGS_AUTO_UPLOAD_PATH.
        return PathUtils.getLogsPath().replace(PathUtils.LOGS_PATH, PathUtils.LOGS_AUTO_UPLOAD_PATH);
    }

    //获取日志压缩文件夹
    private String getDiagnoseLogZipDir() {
        // LogZip sits inside the scanned folder and is created on demand so zipFiles has a target;
        // being a directory, the isFile filter keeps it out of the scan.
        String zipDir = getDiagnoseLogDir() + File.separator + "LogZip";
        FileUtils.createOrExistsDir(zipDir);
        return zipDir;
    }

    //清除所有压缩文件
    private boolean clearLastCache() {
        File file = new File(getDiagnoseLogZipDir());
        if (file.exists()) {
            // Returns the deleteFilesInDir result; a folder that does not exist counts as cleared.
            return FileUtils.deleteFilesInDir(file);
        }
        return true;
    }

    //上传日志成功后清除文件
    private void uploadSuccess(LogFileInfo info) {
        //删除压缩文件
        if (!TextUtils.isEmpty(info.getZipFilePath())) {
            // Runs per group only after its upload emitted a response. It deletes the zip, then
            // each file in the group's list; files refused by addLogFile stay on disk.
            FileUtils.delete(info.getZipFilePath());
        }
        //删除原文件
        if (info.getLogFiles() != null && !info.getLogFiles().isEmpty()) {
            for (File file : info.getLogFiles()) {
                FileUtils.delete(file);
            }
        }
    }

    private Map<String, String> getUploadParams(LogFileInfo info) {
        Map<String, String> map = new HashMap<>();
        // serialNo and vehicleType are sent as stored, while model, year and vin become an empty
        // string when null; lang is the app language in upper case.
        map.put("serialNo", info.getDeviceSN());
        map.put("vehicleType", info.getVehicleSoftname());
        map.put("logType", "0");
        map.put("remark", ApiConfig.APP_NAME);
        map.put("description", ApiConfig.APP_NAME);
        map.put("lang", LangManager.getLanguage().toUpperCase());
        //车辆VIN 车型 年份
        map.put("model", info.getModel() != null ? info.getModel() : "");
        map.put("year", info.getYear() != null ? info.getYear() : "");
        map.put("vin", info.getVin() != null ? info.getVin() : "");
        return map;
    }

    public static class LogFileInfo {
        private String deviceSN;
        private String vehicleSoftname;
        private long createDate;
        private String make;
        private String model;
        private String year;
        private String vin;
        /**
         * Path of the file this info was built from; that file is also the first entry of
         * logFiles.
         */
        private String fullFilePath;
        /**
         * Set once the group is zipped; it is read both for the upload and for the deletion in
         * uploadSuccess.
         */
        private String zipFilePath;
        /**
         * Running sum of the lengths of files offered after the first one; see addLogFile.
         */
        private long totalSize;
        private List<File> logFiles;

        public String getDeviceSN() {
            return deviceSN;
        }

        public void setDeviceSN(String deviceSN) {
            this.deviceSN = deviceSN;
        }

        public String getVehicleSoftname() {
            return vehicleSoftname;
        }

        public void setVehicleSoftname(String vehicleSoftname) {
            this.vehicleSoftname = vehicleSoftname;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getFullFilePath() {
            return fullFilePath;
        }

        public void setFullFilePath(String fullFilePath) {
            this.fullFilePath = fullFilePath;
        }

        public String getZipFilePath() {
            return zipFilePath;
        }

        public void setZipFilePath(String zipFilePath) {
            this.zipFilePath = zipFilePath;
        }

        public List<File> getLogFiles() {
            return logFiles;
        }

        public void setLogFiles(List<File> logFiles) {
            this.logFiles = logFiles;
        }

        /**
         * Limits a group to MAX_FILE_NUM files. The first file is always taken and its size is not
         * counted. Each later file's length is added to totalSize before the check, so once the
         * sum passes MAX_FILE_SIZE that file and every later one is refused. Example: first 4 MB,
         * then 3 MB and 1 MB give totalSize 3 MB and 4 MB, so both are kept; a further 2 MB makes
         * 6 MB and is refused.
         */
        public void addLogFile(File file) {
            if (logFiles == null) {
                logFiles = new ArrayList<>();
            }
            if (logFiles.size() >= MAX_FILE_NUM) {
                return;
            }
            if (logFiles.size() > 0) {
                totalSize += file.length();
                if (totalSize > MAX_FILE_SIZE) {
                    return;
                }
            }
            logFiles.add(file);
        }
    }

}
