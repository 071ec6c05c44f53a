package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.io.File;
import java.io.RandomAccessFile;

public class LogUtil {

	private static final int CURRENT_LEVEL = 7;
	private static final boolean TO_LOG_CAT = false;
	private static final boolean SAVE_LOG_TO_FILE = false;

	private LogUtil() {
	}

	public static void d(String tag, String msg) {
	}

	public static void d(String tag, String msg, Throwable tr) {
		togetherLog("INFO", tag, msg, tr);
	}

	public static void e(String msg) {
	}

	public static void e(String tag, String msg) {
	}

	public static void e(String tag, String msg, Throwable tr) {
	}

	public static void i(String msg) {
	}

	public static void i(String tag, String msg) {
	}

	public static void i(String tag, String msg, Throwable tr) {
		togetherLog("INFO", tag, msg, tr);
	}

	private static void togetherLog(String level, String tag, String msg,
			Throwable tr) {
	}

	/**
	 * Appends the bytes to the end of the file, creating parent folders as
	 * needed; with no content only an empty file is created.
	 */
	private static synchronized void appendToFile(String filePathAndName,
			byte[] buffer) throws Exception {
		File file = new File(filePathAndName);
		if (buffer == null || "".equals(buffer)) {
			if (!file.isFile()) {
				File fileParent = new File(filePathAndName);
				fileParent.createNewFile();
			}
			return;
		}
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(filePathAndName, "rw");
			raf.seek(raf.length());
			raf.write(buffer, 0, buffer.length);
		} catch (Exception e) {
			throw e;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
