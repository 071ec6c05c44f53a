/*
 * Reads package details: the running app's own package info, and the package name inside an APK
 * file at a given path. Failures are printed and turned into an empty PackageInfo or a null result
 * rather than thrown.
 */
package com.renvenix.skinlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
	
	/**
	 * 获取当前程序包信息
	 */
	public static PackageInfo getPackageInfo( Context context){
		PackageManager packageManager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			info = new PackageInfo();
		}
		return info;
	}
	
	/**
	 * 获取apk包名
	 */
	public static String getApkPackageName(Context context,String path){
		if( context == null ){
			return null;
		}
		try{
			PackageManager packageManager = context.getPackageManager();
			boolean isNull = SkinStringUtils.isNull(path);
			if( isNull ){
				packageManager = context.getPackageManager();
			}
			// When the archive cannot be parsed, the name falls back to the app's own package plus
			// ".skin", for example "com.example.app.skin".
			PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if( packageArchiveInfo!=null ){
				return packageArchiveInfo.applicationInfo.packageName;
			}else{
				return context.getPackageName() + ".skin";
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
}
