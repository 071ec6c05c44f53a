/*
 * Reads whole files from the app's assets: readFile decodes them as text in the named charset, and
 * readAudioFile returns the raw bytes.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FucUtil {
	
	public static String readFile(Context mContext, String file, String code)
	{
		String _return = "";
		try {
			InputStream is = mContext.getAssets().open(file);
			// The buffer is sized from available() and filled by one read call. Any exception,
			// including an unknown charset name, is printed and leaves the empty string as the
			// result.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer, 0, size);
			is.close();
			_return = new String(buffer, code);
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
		return _return;
	}

	/**
	 * 读取asset目录下文件。
	 * 
	 * @return content
	 */
	public static byte[] readAudioFile(Context context, String filename) {
		try {
			InputStream ins = context.getAssets().open(filename);
			byte[] data = new byte[ins.available()];
			ins.read(data);
			ins.close();
			return data;

		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O error this returns null, while readFile returns an empty string.
			return null;
		}
	}
	
}
