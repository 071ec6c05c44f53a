/*
 * Writes per-owner text log files, to external storage when it is mounted and otherwise to the
 * app's files directory. A caller builds a LogOwner, passes it to registerLogOwner, and then
 * passes it to write. Registration runs on the TCExecutors.logger() executor, needs at least 20 MB
 * free on the chosen storage, and creates the day's file through initLogFile. Only then is the
 * owner added to the shared mOwnerList set. write checks that set under its lock; if the owner is
 * missing, write starts a registration and does not write that message.
 */
package com.evnodex.TCPrinter.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evnodex.TCPrinter.api.TCExecutors;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/**
 * <pre>
 *     desc  :日志管理类
 *      eg:
 *      TCLogManager.registerLogOwner(this.getApplicationContext(), owner = new LogOwner( "LogOwner_1", "Printer", 100));
 *      TCLogManager.write( owner, "D", "onCreate" );
 * </pre>
 */
public class TCLogManager {

    private static final String TAG = "TCLogManager";
    /**
     * Application context from the latest registerLogOwner call; write reuses it to register
     * owners that are not yet in mOwnerList.
     */
    private static Context mContext;
    private static final String LOG_PREFIX = "TClog";
    private static final long MB = 1024 * 1024L;//1M内
    /**
     * 20 × 1,048,576 = 20,971,520 bytes; registration stops when the chosen storage has less free
     * space than this.
     */
    private static final long MIN_FREE_ROM_SIZE = 20*MB;
    /**
     * Time-of-day stamp put on each line that write appends.
     */
    private static final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Owners whose log file was created, guarded by locking this set itself; LogOwner does not
     * override equals, so membership is by instance.
     */
    private static final HashSet<LogOwner> mOwnerList = new HashSet<>();
    public static final String SUFFIX_TXT = ".txt";
    public static final String SUFFIX_LOG = ".log";

    /**
     * One log stream: a directory under the storage root, a file suffix and how many day files to
     * keep.
     */
    public static class LogOwner {
        public String name;
        /**
         * Set by initLogFile only after the directory and the day's file exist; while it is null,
         * isInitialized reports false.
         */
        public File logFile;
        public int maxLogDayCount = 3;
        public String relativeDirPath;
        /**
         * Read by initLogFile when it builds the file name, so it must be set before registration.
         */
        public String fileSuffix = SUFFIX_LOG;


        public LogOwner(String name, String relativeDirPath, int maxLogDayCount) {
            this.name = name;
            this.maxLogDayCount = maxLogDayCount;
            this.relativeDirPath = relativeDirPath;
        }

        /**
         * 设置日志文件后缀，默认 ".log"
         */
        public void setSuffix(String suffix) {
            this.fileSuffix = suffix;
        }

        /**
         * Rejects an empty name, an empty directory or a day count of zero or less;
         * registerLogOwner then gives up without scheduling work.
         */
        public boolean checkParams() {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(relativeDirPath) || maxLogDayCount <= 0)
            {
                Log.e(TAG,"bad params for LogOwner");
                return false;
            }
            return true;
        }
    }


    private TCLogManager() {
    }

    /**
     * 通过Environment.getDataDirectory()来获取内部存储对应的File对象 然后在通过File对象获取文件路径和
     * 大小
     *
     * @return 内部存储剩余容量（byte）
     */
    @SuppressWarnings("deprecation")
    static long getAvailableInternalMemorySize() {
        // Free bytes are available blocks times block size; for example, 10,000 blocks of 4,096
        // bytes give 40,960,000 bytes, which is above the 20 MB floor.
        File path = Environment.getDataDirectory();
        Log.d(TAG,"path="+path.getPath());
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    static boolean isInitialized(LogOwner logOwner) {
        synchronized (mOwnerList) {
            // An owner counts only when its file is set and the same instance is in the set.
            return logOwner != null &&
                    logOwner.logFile != null
                    && mOwnerList.contains(logOwner);
        }
    }

    /**
     * 注册logOwner，之后才能够写log
     */
    public static void registerLogOwner(Context context, final LogOwner logOwner) {
        if (context == null || logOwner == null || !logOwner.checkParams()) {
            Log.e(TAG,"LogOwner参数错误");
            return;
        }
        // Stored so that later write calls can retry registration without being given a context.
        mContext = context.getApplicationContext();
        TCExecutors.logger().execute(() -> {
            // Checked again inside the task because repeated write calls can queue several
            // registrations for one owner before the first one finishes.
            if (isInitialized(logOwner))
            {
                Log.d(TAG,"owner已经初始化，取消register owner task");
                return;
            }
            try {
                // 1. 获取可用的内部或者外部存储名称

                String path = "";
                boolean storageMounted;

                // 外部存储是否挂载
                storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                // When external storage is mounted, only that storage is used; the return below
                // stops any fallback to internal storage, even if space is short or file creation
                // fails.
                if (storageMounted)
                {
                    Log.d(TAG, "SD卡已挂载，并且可以读写");

                    // 获取SD卡对应的存储目录
                     path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.d(TAG, "SD卡路径为：" + path);
                    // 获取可用的存储容量
                    StatFs statFs = new StatFs(path);
                    long blocks = statFs.getAvailableBlocks();
                    long blockSize = statFs.getBlockSize();
                    long size = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                    Log.d(TAG, "SD卡剩余容量（byte）：" + size+"_blocks = "+blocks+"_size="+blockSize);
                    if (size < MIN_FREE_ROM_SIZE) {
                        Log.e(TAG, "SD卡剩余容量过小，停止写日志。");
                        return;
                    }
                    if( initLogFile(path, logOwner)) {
                        synchronized (mOwnerList) {
                            mOwnerList.add(logOwner);
                        }
                    }

                    return;
                }else {
                    Log.e(TAG, "SD卡不存在");
                }
                //内存存储
                long memorySize = getAvailableInternalMemorySize();
                Log.d(TAG, "手机内存剩余容量为：" + memorySize);
                // 获取files 目录
                path = context.getFilesDir().getAbsolutePath();
    
                Log.d(TAG, "手机内存日志文件路径：" + path);
    
                if (memorySize < MIN_FREE_ROM_SIZE) {
                    Log.e(TAG, "手机内存剩余容量过小，停止写日志。");
                    return;
                }

                if( initLogFile(path, logOwner)) {
                    synchronized (mOwnerList) {
                        mOwnerList.add(logOwner);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 初始化文件目录和文件
     *
     * @param path 父路径
     * @param logOwner 日志归属
     */
    static boolean initLogFile(String path, LogOwner logOwner) {
        try {
            // The owner's directory sits under the storage root, e.g. root + separator +
            // relativeDirPath.
            path = path + File.separator + logOwner.relativeDirPath;
            File dir = new File(path);
            /* 创建文件夹 **/
            long start = SystemClock.elapsedRealtime();
            // Retries mkdirs, sleeping 20 ms each time, until the directory exists or more than
            // about 100 ms have passed.
            while (!dir.exists()) {
                dir.mkdirs();
                Thread.sleep(20);
                if ((SystemClock.elapsedRealtime() - start) > 100) {
                    break;
                }
            }
            if (!dir.exists()) {
                Log.d(TAG, "创建文件夹失败！" + dir.getAbsolutePath());
                return false;
            }

            /* 创建文件 */
            String time = new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis()));
            // The yyMMdd stamp gives one file per calendar day; registering again on the same day
            // reuses that day's file.
            File file = new File(path + File.separator + "jxlog" + time + logOwner.fileSuffix);
            if (!file.exists()) {
                // Only a new file gets the start header; an existing file is left as it is so
                // later lines append to it.
                try (FileWriter fileWritter = new FileWriter(file)) {
                    fileWritter.write("========= " + file.getName() + " start ========@@\n");
                }
                Thread.sleep(10);
            }
            if (!file.exists()) {
                Log.d(TAG, "创建日志文件失败！" + file.getAbsolutePath());
                return false;
            }

            // 删除旧日志
            File[] files = dir.listFiles((dir1, name) -> name != null && name.startsWith("jxlog"));
            if (files != null && files.length > logOwner.maxLogDayCount) {
                final int len = files.length;
                int n = len;
                // Sorts newest first, so the files to remove are at the end of the array.
                Arrays.sort(files, (f1, f2) -> (f1.lastModified() > f2.lastModified()) ? -1 : 1);
                // n starts at the array length and deletes from the end. For example, with 5 files
                // and a limit of 3, files[4] and files[3] are deleted and the three newest,
                // including today's, are kept.
                while ((n--) > logOwner.maxLogDayCount) {
                    File f = files[n];
                    f.delete();
                    Log.e(TAG, "delete file " + f.getName());
                }
            }
            // Set only after every step has succeeded, so a failure leaves the owner
            // uninitialized.
            logOwner.logFile = file;
            Log.d(TAG, logOwner.name + "日志初始化完成");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 写日志
     * @param owner       归属
     * @param priority  级别 “I" or "D" or "E" ...
     * @param msg       日志内容
     */
    public static   void write(LogOwner owner,  final String priority,final String msg) {
        // A null owner or an empty message is ignored.
        if (owner == null || TextUtils.isEmpty(msg)) {
            Log.w(TAG, "write log failed for bad params");
            return;
        }
        if (!isInitialized(owner)) {
            Log.w(TAG, "write log failed for not init ,try to init it");
            // Only schedules registration; this message is lost. If mContext is still null,
            // registerLogOwner logs an error and returns.
            registerLogOwner(mContext, owner);
        } else {
            TCExecutors.logger().execute(
                () -> {
                    // If the file was deleted after registration, the line is dropped silently.
                    if (owner.logFile != null && owner.logFile.exists()) {
                        // Opens the file in append mode for each message and writes one UTF-8 line
                        // in the form priority--HH:mm:ss--msg.
                        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                                    new FileOutputStream(owner.logFile, true), "UTF-8"))) {
                            bw.write(priority + "--" + mTimeFormat.format(
                                    new Date(System.currentTimeMillis())) + "--" + msg + "\n");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        }
    }

}
