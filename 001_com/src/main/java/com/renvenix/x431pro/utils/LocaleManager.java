/*
 * Drives a background update of a resource pack. checkDownload sends the stored version and a
 * fixed resource key to LocaleInterface; when an update with data arrives, it keeps it in
 * updateInfo and posts message 100 to mHandler. Message 100 prepares the resource directory and
 * starts a thread that streams the zip to path. That thread posts message 0 with the file, and the
 * handler unzips it into RESOURCE_PATH, saves updateInfo's version and, once unzipping finishes,
 * broadcasts a download action.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.LcResources;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.x431pro.module.golo.UpdateInfo;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class LocaleManager {
	private LocaleInterface localeInterface;
	private Context context;
	private UpdateInfo updateInfo;
	private Properties prop;
	/**
	 * This is the file that doFileTask deletes and that the download thread writes.
	 */
	private String path = LcResources.RESOURCE_PATH + "resource.zip";
	private String res_key = "6022";

	public LocaleManager(Context context) {
		super();
		localeInterface = new LocaleInterface(context);
		this.context = context;
		prop = new Properties();
	}

	/**
	 * 检测更新
	 */
	public void checkDownload() {
		localeInterface.checkLocaleUpdate(res_key, getVersionNo(), new HttpResponseEntityCallBack<UpdateInfo>() {
			@Override
			public void onResponse(int stateCode, int cmdCode, int vCode, String vMsg, UpdateInfo info) {
				// Any other state, or state 4 without info, is dropped silently, and no retry
				// follows.
				if (stateCode == 4 && info != null) {
					updateInfo = info;
					// Posting to the handler starts the download from the handler's thread instead
					// of inside the HTTP callback.
					mHandler.sendEmptyMessage(100);
				}
			}
		});
	}

	/**
	 * 获取当前版本号
	 * @return 无则返回"0"，反之版本号
	 */
	public String getVersionNo() {
		String mVersion = "0";
		try {
			if (new File(LcResources.RESOURCE_PATH + "resource.properties").exists()) {
				try (FileInputStream fis = new FileInputStream(LcResources.RESOURCE_PATH + "resource.properties")) {
					prop.load(fis);
				}
				mVersion = prop.getProperty("version");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mVersion;
	}

	/**
	 * 创建语言包更新所需文件
	 */
	private void doFileTask() {
		File sdDir = new File(LcResources.RESOURCE_PATH);
		if (!sdDir.exists())
			FileUtils.createFileSafely(sdDir);
		File file = new File(LcResources.RESOURCE_PATH + "resource.zip");
		// Removes a leftover zip before the new download; the result of delete is ignored.
		if (file.exists())
			file.delete();
	}

	/**
	 * 下载文件
	 * @param info 更新信息
	 */
	public void doDownloadTask(final UpdateInfo info) {
		new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(info.url);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					try {
						conn.connect();
						File file = new File(path);
						try (InputStream is = conn.getInputStream();
							 FileOutputStream os = new FileOutputStream(file)) {
							// Copies in 1024-byte chunks until read returns -1 at end of stream.
							// Both streams are closed before the message is posted, so the file is
							// complete when it is unzipped.
							byte[] buffer = new byte[1024];
							int ch = 0;
							while ((ch = is.read(buffer)) != -1) {
								os.write(buffer, 0, ch);
							}
						}
						Message message = Message.obtain();
						message.what = 0;
						message.obj = file;
						mHandler.sendMessage(message);
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private FileTool.UnZipFileListener listener = new FileTool.UnZipFileListener() {
		@Override
		public void onUnZipFileFinish(String zipFilePath, String targetPath) {
			// The broadcast intent carries only the action string and no extras.
			context.sendBroadcast(new Intent("com.renvenix.golo3.action.resource.download"));
		}
	};

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs LocaleManager, and that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: { // 解压缩文件
					// The version saved next comes from the updateInfo field, not from the
					// message, so it must still hold the update that was downloaded.
					FileTool.unZipFiles((File) msg.obj, LcResources.RESOURCE_PATH, listener);
					// 保存版本号
					saveVersionNo(updateInfo.vision_no);
				}
					break;
				case 100: { // 下载更新包
					if (updateInfo != null) {
						doFileTask();
						doDownloadTask(updateInfo);
					}
				}
					break;
			}
		}
	};

	/**
	 * 保存版本号
	 * @param newVersion 新版本号
	 */
	public void saveVersionNo(String newVersion) {
		try {
			// Writes through the shared prop, so the file also keeps any other keys that
			// getVersionNo loaded earlier.
			prop.setProperty("version", newVersion);
			try (FileOutputStream fos = new FileOutputStream(LcResources.RESOURCE_PATH + "resource.properties")) {
				prop.store(fos, "resource.properties");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
