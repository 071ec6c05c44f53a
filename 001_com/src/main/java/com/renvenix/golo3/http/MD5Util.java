/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, 32 characters long, or an empty string
 * if MD5 is unavailable.
 */
package com.renvenix.golo3.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 *
	 * @return String MD5(str) 返回字符串的md5校验值
	 */
	public static String MD5(String str) {

		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		try {
			md5.update(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = md5.digest();
		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			int c = byteArray[i]&0xff;
			String hex = Integer.toHexString(c);
			// Pads single-digit bytes, for example 0x0a gives "a", which becomes "0a", so each
			// byte contributes exactly two characters.
			while(hex.length()<2){
				hex="0"+hex;
			}
			md5StrBuff.append(hex);
		}
		return md5StrBuff.toString();
	}
}
