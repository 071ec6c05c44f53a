package com.renvenix.socket.utils;

import android.content.Context;
import android.telephony.TelephonyManager;


/**
 * Hex helpers, little- and big-endian packing, and binary-string helpers for socket frames; the
 * lookup tables are filled once in the static block.
 */
public class SocketTools {
	private static String[] hexStringTable = new String[256];
	private static byte[] charByteTable = new byte[127];

	static {
		String hex;

		// hexStringTable holds lowercase two-character text for every byte value, and
		// charByteTable maps character codes below 127 to nibble values for uppercase digits only.
		for (int i = 0; i < 256; i++) {
			hex = Integer.toHexString(i);
			if (hex.length() < 2) {
				hexStringTable[i] = "0" + hex;
			} else {
				hexStringTable[i] = hex;
			}

			if (i < 127) {
				charByteTable[i] = charToByte(i);
			}

		}
	}

	private static byte charToByte(int c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * MethodName: byteToHexString
	 * <p>
	 * Description: 1byte=2char
	 * </p>
	 * @param b
	 * @return String
	 */
	public static String byteToHexString(byte b) {
		StringBuilder stringBuilder = new StringBuilder("");
		String hex = Integer.toHexString(b & 0xFF);
		if (hex.length() < 2) {
			stringBuilder.append(0);
		}
		return stringBuilder.append(hex).toString();
	}

	/**
	 * MethodName: bytesToHexString
	 * <p>
	 * Description: 1byte=2char
	 * </p>
	 *
	 * @param src
	 * @return String
	 *
	 */
	public static String bytesToHexString(byte[] src) {
		return bytesToHexStringWithSearchTable(src);
	}

	/**
	 * MethodName bytesToHexStringWithSearchTable
	 * <p>
	 * Description: 1byte=2char
	 * </p>
	 *
	 * @param src
	 * @return String
	 *
	 */
	public static String bytesToHexStringWithSearchTable(byte[] src) {
		// Covers the whole array; a null array, an empty array or a range running past the end
		// gives "".
		return bytesToHexStringWithSearchTable(src, 0, src == null ? 0 : src.length);
	}

	public static String bytesToHexStringWithSearchTable(byte[] src, int offset, int len) {
		StringBuilder builder = new StringBuilder("");
		if (src == null || src.length <= 0 || offset + len > src.length) {
			return "";
		}
		int end = offset + len;
		for (int i = offset; i < end; i++) {
			int v = src[i] & 0xFF;
			builder.append(hexStringTable[v]);
		}
		return builder.toString();
	}

	/**
	 * @Title: hexStringToBytes
	 * @Description: hex string to byte, 2char=1byte
	 * @param hexString
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return new byte[0];
		}
		// The lookup table only knows uppercase digits, so lowercase input must be upper-cased
		// first. With an odd length the last character is ignored.
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] bs = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// High nibble first, so "1A" becomes 0x1A.
			bs[i] = (byte) (charByteTable[hexChars[pos]] << 4 | charByteTable[hexChars[pos + 1]]);
		}
		return bs;
	}

	public static int appendData(byte[] addDatas, byte[] totalDatas,
			int curPos) {
		// Returns the number of bytes copied so the caller can advance curPos; totalDatas must
		// have room from curPos.
		int dataLen = addDatas.length;
		System.arraycopy(addDatas, 0, totalDatas, curPos, dataLen);
		return dataLen;
	}

	/**
	 * @Title: parseShortFromArrayAsBig
	 * @Description: from 2 big endian bytes to int
	 * @param datas
	 * @param pos
	 * @return int
	 */
	public static int parseShortFromArrayAsBig(byte[] datas, int pos) {
		// Result is unsigned, 0 to 65535; bytes 0x12 0x34 give 0x1234.
		int ret = (0xff & datas[pos]) << 8;
		ret |= (0xff & datas[pos + 1]) << 0;
		return ret;
	}

	public static int parseShortFromArrayAsLittle(byte[] datas, int pos) {
		int ret = (0xff & datas[pos]) << 0;
		ret |= (0xff & datas[pos + 1]) << 8;
		return ret;

	}

	/**
	 *
	 * @MethodName: parseIntFromArrayAsBig
	 * @Description: from byte[] to int
	 * @param datas
	 * @param pos
	 * @return int
	 *
	 */
	public static long parseIntFromArrayAsBig(byte[] datas, int pos) {
		long ret = (long) (0xff & datas[pos]) << 24;
		for (int i = 1; i < 4; i++) {
			ret |= (long) (((0xff & datas[pos + i])) << (3 - i) * 8);
		}
		return ret;
	}

	public static long parseIntFromArrayAsLittle(byte[] datas, int pos) {
		// The top byte is widened to long before shifting, so the result stays unsigned: bytes FF
		// FF FF FF give 4294967295, not -1.
		long ret = (0xff & datas[pos]) << 0;
		for (int i = 1; i < 4; i++) {
			ret |= ((long) (0xff & datas[pos + i])) << i * 8;
		}
		return ret;

	}

	/**
	 * @param datas
	 * @param pos
	 * @param len
	 * @return String
	 */
	public static String parseStringFromArray(byte[] datas, int pos, int len) {
		byte[] valb = new byte[len];
		System.arraycopy(datas, pos, valb, 0, len);
		// Decodes with the platform default charset.
		return new String(valb);
	}

	/**
	 * byte to 8 char binary string
	 *
	 * @param b
	 * @return String
	 */
	public static String byte2bits(byte b) {
		// Setting bit 8 makes the string at least 9 characters long. A negative byte sign-extends
		// to 32 ones-padded bits. Either way the last 8 characters are the byte's bits: 5 gives
		// "00000101".
		String str = Integer.toBinaryString(b | 256);
		int len = str.length();
		return str.substring(len - 8, len);
	}


	/**
	 * @Title: int2bits
	 * @Description: int to binary string of exactly lenOut chars
	 * @param inter
	 * @param lenOut
	 * @return String
	 */
	public static String int2bits(int inter, int lenOut) {
		long z = inter;
		String result;
		// Bit 32 pads non-negative values to 33 characters, so lenOut can be up to 33; inter 5
		// with lenOut 4 gives "0101".
		z |= 0x100000000L;
		String str = Long.toBinaryString(z);
		int len = str.length();
		result = str.substring(len - lenOut, len);
		return result;

	}

	/**
	 * @Title: appendInt & little endian
	 * @Description: 1int=4byte
	 * @param inter
	 * @param dat
	 * @param offset
	 * @return void
	 */
	public static void appendInt(int inter, byte[] dat, int offset) {
		// Little-endian, lowest byte first: 0x12345678 is written as 78 56 34 12.
		for (int i = 0; i < 4; i++) {
			dat[offset] = (byte) ((inter >> i * 8) & 0xFF);
			offset += 1;
		}
	}

	/**
	 * Writes only the low 16 bits, little-endian.
	 */
	public static void appendInt2Byte(int tmp, byte[] buf, int offset){
		for (int i = 0; i < 2; i++) {
			buf[offset] = (byte) ((tmp >> i * 8) & 0xFF);
			offset += 1;
		}
	}

	/**
	 * double to long to byte, 1 double = 8byte
	 * @param ddata
	 * @param dat
	 * @param offset
	 * @return void
	 */
	public static void appendDouble(double ddata, byte[] dat, int offset) {
		// The raw IEEE 754 bits are written lowest byte first, filling 8 bytes.
		long longBits = Double.doubleToLongBits(ddata);

		for (int i = 0; i < 8; i++) {
			dat[offset] = (byte) ((longBits >> i * 8) & 0xff);
			offset += 1;
		}
	}


	/**
	 * double to long to byte, only the low 4 bytes are written
	 *
	 * @param value
	 * @param b
	 * @param offset
	 * @return void
	 */
	public static void putDouble(double value, byte[] b, int offset) {
		Long k = Double.doubleToLongBits(value);
		for (int i = 0; i < 4; i++) {
			b[offset + i] = k.byteValue();
			// An arithmetic shift, so after four rounds only the low four bytes have been written.
			k = k >> 8;
		}
	}

	/**
	 * @Title: getSIMICCID
	 * @Description: SIM serial number, or "" without a telephony service
	 * @param context
	 * @return String
	 */
	public static String getSIMICCID(Context context) {
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tel != null) {
			return tel.getSimSerialNumber();
		}
		return "";
	}

	/**
	 * @MethodName: byteToInt
	 * @param b
	 * @return int
	 */
	public static int byteToInt(byte b) {
		// Masks off sign extension: (byte) 0xF0 gives 240.
		return (int) b & 0x000000ff;
	}

}
