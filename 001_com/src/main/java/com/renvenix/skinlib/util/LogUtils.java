package com.renvenix.skinlib.util;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LogUtils {

	/**
	 * TAG is ignored; every message is logged under the fixed tag "skin".
	 */
	public static void d( String TAG,  String desc){
		AppMethodBeat.i(60338);
		Log.d("skin",desc);
		AppMethodBeat.o(60338);
	}

	public static void d( String desc){
		AppMethodBeat.i(60339);
		Log.d("skin",desc);
		AppMethodBeat.o(60339);
	}

	public static void e( String desc){
		AppMethodBeat.i(60340);
		Log.e("skin",desc);
		AppMethodBeat.o(60340);
	}

}
