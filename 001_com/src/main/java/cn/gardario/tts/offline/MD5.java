package cn.gardario.tts.offline;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An utility class to calculate MD5 digest of a file.
 */
public class MD5 {
	private static final String ALGORITHM = "MD5";

	/**
	 * Calculates MD5 digest for a file.
	 * 
	 * @param file
	 *            the file to calculate digest for.
	 * @return the hexadecimal string of the file's digest.
	 */
	@SuppressWarnings("resource")
	public static String calculateMD5(File file) {
		String detailException = "MD5Exception while getting Digest";
		MessageDigest digest;
		InputStream is;
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.e(detailException, e);
			return null;
		}
		detailException = "MD5Exception while getting FileInputStream";
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			LogUtil.e(detailException, e);
			return null;
		}
		byte[] buffer = new byte[32768];
		int read;
		try {
			// read returns -1 at end of stream, which ends the loop.
			while ((read = is.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			byte[] md5sum = digest.digest();
			// Signum 1 reads the digest as unsigned, so the hex string has no minus sign. toString
			// drops leading zeros, so a digest starting with byte 0x0a gives 31 digits; the next
			// line pads that back to 32.
			BigInteger bigInt = new BigInteger(1, md5sum);
			String output = bigInt.toString(16);
			// Fill to 32 chars
			output = String.format("%32s", output).replace(' ', '0');
			return output;
		} catch (IOException e) {
			// A read failure throws, while a missing algorithm or an unopenable file returns null.
			throw new RuntimeException("Unable to process file for MD5", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				LogUtil.e("MD5Exception on closing MD5 input stream", e);
			}
		}
	}

	/**
	 * Checks whether the file's MD5 digest matches the given one, ignoring case.
	 */
	public static boolean checkMD5(String md5, File file) {
		String error = "";
		// A null or empty digest, a null file, or a digest that cannot be computed all log an
		// error and give false.
		if (TextUtils.isEmpty(md5) || file == null) {
			error = "MD5 String NULL or File NULL";
		} else {
			String calculatedDigest = calculateMD5(file);
			if (calculatedDigest != null) {
				LogUtil.i("MD5Calculated digest: " + calculatedDigest);
				LogUtil.i("MD5Provided digest: " + md5);
				return calculatedDigest.equalsIgnoreCase(md5);
			} else {
				error = "MD5 calculatedDigest NULL";
			}
		}
		LogUtil.e(error);
		return false;
	}
}
