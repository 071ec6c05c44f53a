/*
 * Gzip-compresses a string's default-charset bytes and carries the result as an ISO-8859-1 string,
 * one char per byte, then reverses this; the two methods round-trip only under the same default
 * charset.
 */
package com.renvenix.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * about compress and unzip string.
 */
public class StrZipUtil {
	/**
	 * compress.
	 *
	 * @param str
	 * @return zipped str
	 * @throws IOException
	 */
	public static String compress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes());
		// Closing writes the gzip trailer, so out must be read only after this.
		gzip.close();
		return out.toString("ISO-8859-1");
	}

	/**
	 * unzip
	 *
	 * @param str
	 * @return unzipped str
	 * @throws IOException
	 */
	public static String uncompress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ISO-8859-1 turns each char back into exactly the byte compress produced.
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		try {
			byte[] buffer = new byte[256];
			int n;
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			gunzip.close();
		}
		return out.toString();
	}
}
