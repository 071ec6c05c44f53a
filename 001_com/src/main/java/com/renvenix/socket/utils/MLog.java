/*
 * Passes log calls to android.util.Log only after openDebug(true); until then each level drops its
 * message. isDebug mirrors the same switch as a public field for callers to read.
 */
package com.renvenix.socket.utils;

import android.util.Log;

public class MLog {
	private static boolean flag;
	public static boolean isDebug;
	public static void d(String tag, String msg){
		if(flag){
			Log.d(tag, msg);
		}
	}
	public static void e(String tag, String msg){
		if(flag){
			Log.e(tag, msg);
		}
	}
	public static void w(String tag, String msg){
		if(flag){
			Log.w(tag, msg);
		}
	}
	public static void v(String tag, String msg){
		if(flag){
			Log.v(tag, msg);
		}
	}
	public static void i(String tag, String msg){
		if(flag){
			Log.i(tag, msg);
		}
	}

	public static void openDebug(boolean isOpen){
		flag = isOpen;
		isDebug = isOpen;
	}
	
}
