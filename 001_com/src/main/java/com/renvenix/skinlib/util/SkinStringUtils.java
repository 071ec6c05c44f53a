package com.renvenix.skinlib.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SkinStringUtils {

	/**
	 * True only for null or zero length; a string of spaces counts as non-empty.
	 */
	public static boolean isNull( String str){
		AppMethodBeat.i(60343);
		boolean isNull =  str == null || str.length() ==0;
		AppMethodBeat.o(60343);
		return isNull;
	}

}
