/*
 * Writes messages to the Android log under the fixed tag "skin", ignoring any TAG argument.
 */
package com.renvenix.skinlib.util;

import android.util.Log;

public class LogUtils {

	public static void d( String TAG,  String desc){
		Log.d("skin",desc);
	}

	public static void d( String desc){
		Log.d("skin",desc);
	}

	public static void e( String desc){
		Log.e("skin",desc);
	}

}
