package com.renvenix.socket.utils;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MLog {
	private static boolean flag;
	public static boolean isDebug;
	public static void d(String tag, String msg){
		AppMethodBeat.i(145579);
		if(flag){
			Log.d(tag, msg);
		}
		AppMethodBeat.o(145579);
	}
	public static void e(String tag, String msg){
		AppMethodBeat.i(145580);
		if(flag){
			Log.e(tag, msg);
		}
		AppMethodBeat.o(145580);
	}
	public static void w(String tag, String msg){
		AppMethodBeat.i(145581);
		if(flag){
			Log.w(tag, msg);
		}
		AppMethodBeat.o(145581);
	}
	public static void v(String tag, String msg){
		AppMethodBeat.i(145582);
		if(flag){
			Log.v(tag, msg);
		}
		AppMethodBeat.o(145582);
	}
	public static void i(String tag, String msg){
		AppMethodBeat.i(145583);
		if(flag){
			Log.i(tag, msg);
		}
		AppMethodBeat.o(145583);
	}

	/**
	 * flag starts false, so all five logging methods drop messages until this is called with true.
	 * isDebug always mirrors flag for outside readers.
	 */
	public static void openDebug(boolean isOpen){
		flag = isOpen;
		isDebug = isOpen;
	}
	
}
