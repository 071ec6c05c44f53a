/*
 * Keeps a helper package installed at least at the version the app expects, then broadcasts a
 * clear action to it. install compares the installed versionCode with the stored "clean_version"
 * preference, which defaults to 1. If the package is missing or older, upInstall copies tool.apk
 * out of the assets to temp.apk and installs it, silently on rooted devices or through a system
 * installer reached by broadcast. The static flag isContant gates startClear and is shared by all
 * instances. A receiver registered on the first upInstall picks up the installer's result, and
 * unRegister drops it.
 */
package com.renvenix.x431pro.logic;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.adapter.DownloadAdapter;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Installs or updates the packName helper from the bundled tool.apk, then broadcasts
 * "com.renvenix.clear" to it.
 */
public class ToolsProtectLogic extends PropertyObservable {
	/**
	 * Compared against installed packages and against the packageName extra of install results.
	 */
	String packName="com.renvenix.tool.protect";
	/**
	 * Stays null until the first upInstall, so it also marks whether mBroadreceiver has been
	 * registered.
	 */
	IntentFilter mIntentFilter;
	public ToolsProtectLogic() {
	}

	/**
	 * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the helper even if it has never been
	 * launched. Nothing is sent while isContant is false.
	 */
	public static void startClear(Context context){
		if (isContant) {//判断启动程序是否存在
			Intent intent = new Intent("com.renvenix.clear");
			intent.addFlags(intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.sendBroadcast(intent);
		}
	}
	public  void install(Context context){
		PackageInfo packageInfo=Tools.getPackageInfo(context,packName);
		if (packageInfo==null) {
			upInstall(context);
		}else{
			// Example: preference 3 with installed version 2 reinstalls; 3 with 3, or 3 with 4,
			// only clears. A newer installed copy is kept as it is.
			int clean_version=PreferencesManager.getInstance(context).get("clean_version",1);
			if (clean_version == packageInfo.versionCode) {
				isContant=true;
				startClear(context);
			}else if (clean_version > packageInfo.versionCode) {//assets内的版本大于已安装的版本
				upInstall(context);
			}else{//已安装的版本大于assets内的版本
				isContant=true;
				startClear(context);
			}
		}
	}

	//升级apk
	private void upInstall(final Context context) {
		// Registration happens once per instance; repeated upInstall calls reuse the same filter
		// and receiver.
		if (mIntentFilter == null) {
			mIntentFilter = new IntentFilter("mia_control_installApp_result");
			// On this project variant the installer reports through its own success and failure
			// actions, so they are added to the same filter.
			if (GDApplication.is_pros_v4_project()) {
				mIntentFilter.addAction("com.lenovo.action.INSTALLAPP_SUCCESS");
				mIntentFilter.addAction("com.lenovo.action.INSTALLAPP_FAILED");
			}
			context.registerReceiver(mBroadreceiver, mIntentFilter);
		}
		// Each call overwrites the same temp.apk under the assets path before either install route
		// runs.
		final String cachePath =String.format("%s/temp.apk", PathUtils.getAssetsPath(context));
		retrieveApkFromAssets(context, "tool.apk", cachePath);

		// On rooted devices the install runs on a pool thread, and a return code of 0 triggers the
		// clear directly without waiting for a result broadcast.
		if (DownloadAdapter.isRoot()) {
			ThreadPoolManager.getInstance("tah").startTaskThread(new Runnable() {
				@Override
				public void run() {
					int res = CommonUtils.installAPKSilently(context, cachePath);
					if (res == 0) {
						isContant = true;
						startClear(context);
					}
				}
			});
		} else {
			// Without root, the install is requested from a system component by broadcast, and its
			// outcome arrives at mBroadreceiver.
			Intent installintent = new Intent("mia_control_installApp");
			installintent.putExtra("apkName", Uri.fromFile(new File(cachePath)));
			installintent.putExtra("filePath", cachePath);
			// From Android 8.0 most implicit broadcasts no longer reach manifest receivers, so the
			// intent is addressed to the settings package, and broadcastPackage names where the
			// result should go.
			if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
				installintent.setPackage("com.android.settings");
				installintent.putExtra("broadcastPackage", context.getPackageName());
			}
			// On this device model the intent targets a vendor silent-install receiver by explicit
			// component.
			if (CommonTools.isLenovo850F()) {
				installintent.setComponent(new ComponentName("com.lenovo.staticinstall", "com.lenovo.staticinstall.SilentInstallReceiver"));//给静默安装接收器指定包名
			}
			RemoteDiagObserve.mContext.sendBroadcast(installintent);
		}

	}

	public void unRegister(Context context){
		// mIntentFilter is non-null only after registerReceiver ran, so a receiver that was never
		// registered is not unregistered.
		if (mBroadreceiver != null && mIntentFilter != null) {
			context.unregisterReceiver(mBroadreceiver);
		}
	}
	/**
	 * Shared by all instances and set on several paths: true after a successful install or when
	 * tool.apk is found in the assets, false when it is not.
	 */
	static boolean isContant=true;
	BroadcastReceiver mBroadreceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// returnCode 1 means success; a missing extra gives -1 and is ignored. The clear is
			// sent only when the result names this helper's package.
			int result = intent.getIntExtra("returnCode", -1);
			String pkgName = intent.getStringExtra("packageName");

			if (result == 1) {
				isContant=true;
				if (pkgName.equals(packName)) {
					startClear(context);
				}
			}
		}
	};

	/**
	 * Copies fileName from the assets root to path in 1 KB chunks and returns true only when the
	 * copy finishes; an IOException is printed and gives false. It also sets isContant according
	 * to whether the asset exists.
	 */
	public boolean retrieveApkFromAssets(Context context, String fileName, String path) {
		boolean bRet = false;
		try {
			List<String> assets_list = Arrays.asList(context.getResources().getAssets().list(""));
			if (assets_list.contains(fileName)) {
				isContant=true;
				InputStream is = context.getAssets().open(fileName);
				if (is != null) {
					File file = new File(path);
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] temp = new byte[1024];
					int i = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((i = is.read(temp)) > 0) {
						fos.write(temp, 0, i);
					}
					fos.close();
					is.close();
					bRet = true;
				}
			}else{
				isContant=false;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bRet;
	}

}
