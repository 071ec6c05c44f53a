/*
 * A shared in-memory log buffer. popLog appends timestamped lines to a StringBuilder,
 * getCurrentLog drains the buffer and returns its contents, and writeExcepiton renders a stack
 * trace to text and appends it through popLog. popLog and getCurrentLog both lock on the builder,
 * so an append and a drain never interleave. getInstall lazily creates one shared instance.
 * deleteObsoleteFile separately removes plain files older than seven days from a directory.
 */
package com.renvenix.log;

import android.util.Log;


import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DevRecordLog {

    private static DevRecordLog install;

    // log缓存对象
    private StringBuilder stringBuilder = null;

    // 记录log
    private String log = "";

    // 是否允许记录log
    private final boolean isRecord = true;

    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    // 删除过期文件的时间标识
    private final long OBSOLETE_TIME = 1000L * 60 * 60 * 24 * 7;

    private PrintWriter pw = null;

    private StringWriter sw = null;

    public DevRecordLog() {

        log = "";

        stringBuilder = new StringBuilder();

    }


    public static synchronized DevRecordLog getInstall() {

		if (install == null) {
			install = new DevRecordLog();
		}
		return install;
	}

	/**
	 * 获取当前log并清空缓存
	 */
	public String getCurrentLog() {

        try {
            synchronized (stringBuilder) {
                if (stringBuilder != null) {
                    // The text is copied before the delete, so the caller keeps it while the
                    // buffer restarts empty for later popLog calls.
                    log = stringBuilder.toString();

                    stringBuilder.delete(0, stringBuilder.length());


                    return log;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("RecordLog", ex.toString());
        }

        return "";
    }

    /**
     * 追加一条带时间戳的日志
     */
    public void popLog(String log) {

        try {
            synchronized (stringBuilder) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                }

                // Each entry is the timestamp in angle brackets, followed by the message and a
                // newline.
                stringBuilder.append("<" + df.format(new Date()) + ">");

                stringBuilder.append(log + "\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("RecordLog", ex.toString());
        }
    }

    /**
     * 删除过期文件
     */
    public void deleteObsoleteFile(String path) {

		try {
			File deleteFile = new File(path);
			long curTime = System.currentTimeMillis();
			// A path that is not a directory, or an empty or unlistable directory, deletes
			// nothing. Subdirectories are skipped, not searched.
			if (deleteFile.isDirectory()) {
				File[] files = deleteFile.listFiles();
				if ((files != null) && (files.length > 0)) {
					for (File file : files) {
						if (!file.isDirectory()) {
							if (curTime - file.lastModified() > OBSOLETE_TIME) {
								file.delete();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Synchronized on the instance because each call reassigns the shared sw and pw fields.
     */
    public synchronized void writeExcepiton(String file, Exception ex) {

        try {
            sw = new StringWriter();

            pw = new PrintWriter(sw);

            ex.printStackTrace(pw);

            pw.flush();
            sw.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (sw != null)
                    sw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (pw != null)
                    pw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stack trace text follows the file label and is stored as one timestamped entry.
        popLog(file + sw.toString());
    }
}
