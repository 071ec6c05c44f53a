/*
 * Tests whether a string is null or has length zero.
 */
package com.renvenix.skinlib.util;

public class SkinStringUtils {

	public static boolean isNull( String str){
		boolean isNull =  str == null || str.length() ==0;
		return isNull;
	}

}
