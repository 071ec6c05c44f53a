/*
 * Keeps a rolling set of JSON-array log files in a "Log" folder under the app's external files
 * directory, one file per session named after the time of its first entry. writeLogFile turns each
 * LogInfo into JSON, starts a new file when no current name is set, and hands the append to a pool
 * thread unless the file has reached 3 MB. appendContent keeps each file a valid JSON array by
 * moving the closing bracket, then merges the per-file parameters into preferences keyed by the
 * file name. readLogFile and getLogInfoFrom read the current file back into LogInfo objects.
 * resetLogFile clears the name so that the next write opens a new file.
 */
package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.AppJNICrashHandler;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.bean.LogParamsBean;
import com.renvenix.diagnosemodule.thread.FixedThreadPool;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 日志处理工具类
 */
public class DiagLogUtils {

    /**
     * 文件存放路径
     */
    private static String FILE_PATH;
    /**
     * 文件名称
     */
    private String FILE_NAME = null;
    /**
     * 最多存放文件数目
     */
    private int FILE_COUNT = 10;

    /**
     * 结尾字符宽度
     */
    private int endSize = "]".getBytes().length;

    private DiagLogUtils() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM's class
     * initialisation makes that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static DiagLogUtils instance = new DiagLogUtils();
    }

    public static DiagLogUtils getInstance(Context mContext) {
        // The path is static and recomputed on every call, so all methods of the one instance use
        // the directory of the most recently passed context.
        FILE_PATH = mContext.getExternalFilesDir(null) + File.separator + "Log" + File.separator;
        return SingletonHolder.instance;
    }

    /**
     * 写入信息到文件中
     */
    public void writeLogFile(LogInfo content, final LogParamsBean paramsBean) {
        // 将对象转化为json
        final String json = new Gson().toJson(content);
        // A null name means no current file, either at first use or after resetLogFile, so the
        // folder is pruned and the new file is named after this entry's time.
        if (FILE_NAME == null) {
            // 检查文件夹
            checkDirFiles();
            // 将文件名变更为时间戳
            FILE_NAME = "" + content.getTime();
        }
        // 检测文件大小
        if (checkFileSize()) {
            // The JSON and the file name are taken on the caller's thread, so a reset before the
            // task runs does not redirect the entry.
            final String fileName = FILE_NAME;
            // When the file has reached the size limit the entry is dropped, not moved to a new
            // file; otherwise the disk work runs on the pool so the caller is not blocked.
            FixedThreadPool.getInstance().executeRunnable(
                    new Runnable() {
                        @Override
                        public void run() {
                            // appendContent is synchronized on the singleton, so pool threads
                            // append one at a time and the read-then-rewrite of the last byte
                            // cannot interleave.
                            appendContent(fileName, json, paramsBean);
                        }
                    }
            );
        }
    }

    /**
     * 读取文档信息
     */
    public String readLogFile() {
        // Returns null before the first write and after a reset.
        if (FILE_NAME == null) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(FILE_PATH, FILE_NAME)));
            StringBuffer sb = new StringBuffer();
            String line = null;
            // readLine drops line breaks, which leaves the single-line JSON that Gson writes
            // unchanged; the joined string is what getLogInfoFrom expects.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    /**
     * 重置文件，生成新的日志文档
     */
    public void resetLogFile() {
        FILE_NAME = null;
    }


    /**
     * 从字符串中解析日志信息
     */
    public List<LogInfo> getLogInfoFrom(String content) {

        List<LogInfo> logInfos = new ArrayList<>();
        JsonArray events = null;
        try {
            // Malformed or non-array content leaves events null, so an empty list is returned, not
            // an exception.
            events = new JsonParser().parse(content).getAsJsonArray();
        } catch (Exception e) {
            Log.e("File", "json 转换失败");
        }

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                JsonElement event = events.get(i);
                // Each element is parsed on its own, so one bad entry is skipped without losing
                // the rest.
                try {
                    logInfos.add(new Gson().fromJson(event, LogInfo.class));
                } catch (Exception e) {
                    Log.e("File", "json 转换失败");
                }
            }
        }
        return logInfos;
    }

    /**
     * 编辑日志
     *
     * @param fileName 日志文件名
     * @param LOG_NAME   要写入的日志
     * @param logParamsBean 日志参数
     */
    private synchronized void appendContent(String fileName, String LOG_NAME, LogParamsBean logParamsBean) {

        File file = new File(FILE_PATH, fileName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        RandomAccessFile raf = null;
        try {

            raf = new RandomAccessFile(file, "rw");
            // 写入前看一下最后一位是不是]，如果是]就把他置换成,
            long length = raf.length();

            // Trace for a new file: "" becomes "[", the entry makes it "[{a}", and the check after
            // the write appends "]", giving "[{a}]".
            if (length == 0) {
                raf.write("[".getBytes());
            } else {
                // 先取末尾字符看一下是否是]
                byte[] find = new byte[endSize];
                // Trace for a later entry: "[{a}]" has length 5 and endSize 1, so byte 4 is read;
                // it is "]", so it is overwritten with ",", and after the write the file reads
                // "[{a},{b}" until the bracket is restored below.
                raf.seek(length - endSize);
                raf.read(find);

                String finds = new String(find);

                if ("]".equals(finds)) {
                    raf.seek(length - endSize);
                    // 如果最后一位是]，那么就把他置换成,
                    raf.write(",".getBytes());
                }
            }

            long start = raf.length();
            raf.seek(start);
            raf.write(LOG_NAME.getBytes());

            if (start != 0) {
                // 每次写完一段内容，重新读取文档末尾字符，判断末尾是否闭合
                raf.seek(start);
                long current = raf.length();

                byte[] find = new byte[endSize];

                raf.seek(current - endSize);

                raf.read(find);

                String Last = new String(find);

                // An entry from Gson ends with "}", so the closing bracket is added back here,
                // keeping the file parseable between writes.
                if (!"]".equals(Last)) {
                    raf.seek(current);
                    raf.write("]".getBytes());
                }

            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("File", "写入出错");
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Sits in finally, so the parameters are stored even when the file write failed.
            saveLogParams(fileName, logParamsBean);
        }

    }

    /**
     * 获取当前日志文件名
     */
    public String getCurrentLogName() {
        // Gives an empty string, not null, when no file is active.
        return FILE_NAME == null ? "" : FILE_NAME;
    }

    /**
     * 获取日志的参数内容
     */
    public LogParamsBean getLoginParams(String key) {
        // The key is a log file name; Gson returns null for a missing entry, so callers must
        // handle null.
        String paramsJsonString = PreferencesManager.getInstance(AppJNICrashHandler.mContext).get(key);
        LogParamsBean paramsBean = new Gson().fromJson(paramsJsonString, LogParamsBean.class);
        return paramsBean;
    }

    /**
     * 获取所有日志文件
     */
    public File[] getAllLogFiles() {
        // Returns null when the folder is missing or is not a directory.
        File files = new File(FILE_PATH);
        // 判断文件夹是否存在
        if (!files.exists()) {
            return null;
        }
        if (files.isDirectory()) {
            File fileArray[] = files.listFiles();
            return fileArray;
        }
        return null;
    }

    /**
     * 删除文件
     *
     * @param file 要删除的日志文件
     */
    public void removeFile(File file) {
        if (file.exists()) {
            file.delete();
        }
        // 删除参数SP
        LogParamsBean logParamsBean = getLoginParams(file.getName());
        if (logParamsBean != null) {
            PreferencesManager.getInstance(AppJNICrashHandler.mContext).remove(file.getName());
        }
    }


    /**
     * 检查文件夹中的内容
     */
    private void checkDirFiles() {
        // A missing folder is created and there is nothing to prune, so the method returns at
        // once.
        File files = new File(FILE_PATH);
        // 判断文件夹是否存在
        if (!files.exists()) {
            // 创建文件夹
            boolean mkdir = files.mkdir();
            if (mkdir) {
                Log.i("File", "make dir success " + mkdir);
            }
            return;
        }
        if (files.isDirectory()) {
            File fileArray[] = files.listFiles();
            // When ten or more files exist, one is deleted before each new file is started.
            // Sorting File objects compares path names, so with timestamp names of equal length
            // index 0 is the earliest.
            if (fileArray != null && fileArray.length >= FILE_COUNT) {
                Arrays.sort(fileArray);
                fileArray[0].delete();
            }
        }
    }

    /**
     * 检测文件大小
     */
    private boolean checkFileSize() {
        if (FILE_NAME != null) {
            File file = new File(FILE_PATH, FILE_NAME);
            if (file.exists()) {
                // 达到3M则不再写入
                if (file.length() >= 1024 * 3 * 1024) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills empty vin, car_style and device_sn fields of the passed bean from the bean already
     * stored for this file. A later write with fewer parameters therefore keeps the earlier
     * values, while non-empty new values replace them. The caller's bean is changed in place, and
     * nothing is saved when it is null.
     */
    private void saveLogParams(String fileName, LogParamsBean logParamsBean) {
        if (fileName != null) {
            String paramsJsonString = PreferencesManager.getInstance(AppJNICrashHandler.mContext).get(fileName);
            LogParamsBean paramsBean = new Gson().fromJson(paramsJsonString, LogParamsBean.class);
            if (paramsBean != null) {
                // 判断SP中是否有参数，有就判断保存的参数是否为空，如果为新参数有空的内容就从SP中取内容
                if (logParamsBean != null) {
                    if (TextUtils.isEmpty(logParamsBean.getVin()) && !TextUtils.isEmpty(paramsBean.getVin())) {
                        logParamsBean.setVin(paramsBean.getVin());
                    }
                    if (TextUtils.isEmpty(logParamsBean.getCar_style()) && !TextUtils.isEmpty(paramsBean.getCar_style())) {
                        logParamsBean.setCar_style(paramsBean.getCar_style());
                    }
                    if (TextUtils.isEmpty(logParamsBean.getDevice_sn()) && !TextUtils.isEmpty(paramsBean.getDevice_sn())) {
                        logParamsBean.setDevice_sn(paramsBean.getDevice_sn());
                    }
                }
            }
            if (logParamsBean != null) {
                // 保存参数
                PreferencesManager.getInstance(AppJNICrashHandler.mContext).put(fileName, new Gson().toJson(logParamsBean));
            }
        }
    }
}
