/*
 * Static helpers that read and write 16- and 32-bit integers in byte arrays in big- and
 * little-endian order, convert between bytes and hex text, hash content with MD5, test text for
 * CJK or garbled characters, and read or write small text files. readdpustr builds on readdpushort
 * to parse a big-endian length-prefixed field and returns how many bytes it consumed. The hex
 * converters all route through hexStringToBytes and charToByte. A few methods reach state outside
 * the class: the static call float window on BaseCallFragment, a system property, and external
 * storage.
 */
package com.evnodex.utils;

import android.os.Environment;
import android.util.Log;

import com.renvenix.newgolo.manager.SystemPropertiesInvoke;
import com.evnodex.module.diagnose.agora.BaseCallFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Byte-order, hex and string helpers. No offset is range-checked, so a short buffer throws
 * ArrayIndexOutOfBoundsException.
 */
public class Tools {
	/**
	 * Byte widths of the one-, two- and four-byte fields the read and write helpers handle;
	 * LEN_LONG is 4 because a long here is a 32-bit value, as readdpulong reads it.
	 */
	public static final int LEN_CHAR = 1;
	public static final int LEN_SHORT = 2;
	public static final int LEN_LONG = 4;
	private static final String TAG = "Tools";

	/**
	 * Big-endian unsigned 16-bit read, identical to readbigu16: bytes 0x12 0x34 give 0x12*256+0x34
	 * = 4660. The & 0xFF stops a negative byte from sign-extending.
	 */
	public static int readdpushort(byte[] buf, int d0) {
		int i0;
		i0 = (buf[d0 + 0] & 0xFF) * 256;
		i0 += (buf[d0 + 1] & 0xFF);
		return i0;
	}

	/**
	 * Little-endian counterpart: the byte at d0+1 is the high one, so 0x34 0x12 also gives 4660.
	 */
	public static int readlittleu16(byte[] buf, int d0) {
		int i0;
		i0 = (buf[d0 + 1] & 0xFF) * 256;
		i0 += (buf[d0 + 0] & 0xFF);
		return i0;
	}
	public static int readbigu16(byte[] buf, int d0) {
		int i0;
		i0 = (buf[d0 + 0] & 0xFF) * 256;
		i0 += (buf[d0 + 1] & 0xFF);
		return i0;
	}

	/**
	 * Big-endian 32-bit read: bytes 0x01 0x02 0x03 0x04 give 16909060.
	 */
	public static long readdpulong(byte[] buf, int d0) {
		long i0;
		// the high byte is multiplied as int, so the result is sign-extended when its top bit is set
		i0 = (buf[d0 + 0] & 0xFF) * 16777216;
		i0 += ((long) (buf[d0 + 1] & 0xFF)) * 65536;
		i0 += ((long) (buf[d0 + 2] & 0xFF)) * 256;
		i0 += ((long) (buf[d0 + 3] & 0xFF));
		return i0;
	}

	/**
	 * Same sum with the bytes taken in reverse, so d0 holds the lowest byte.
	 */
	public static long readlittleu32(byte[] buf, int d0) {
		long i0;
		// the high byte is multiplied as int, so the result is sign-extended when its top bit is set
		i0 = (buf[d0 + 3] & 0xFF) * 16777216;
		i0 += ((long) (buf[d0 + 2] & 0xFF)) * 65536;
		i0 += ((long) (buf[d0 + 1] & 0xFF)) * 256;
		i0 += ((long) (buf[d0 + 0] & 0xFF));
		return i0;
	}
	public static long readbigu32(byte[] buf, int d0) {
		long i0;
		// the high byte is multiplied as int, so the result is sign-extended when its top bit is set
		i0 = (buf[d0 + 0] & 0xFF) * 16777216;
		i0 += ((long) (buf[d0 + 1] & 0xFF)) * 65536;
		i0 += ((long) (buf[d0 + 2] & 0xFF)) * 256;
		i0 += ((long) (buf[d0 + 3] & 0xFF));
		return i0;
	}
	/**
	 * Writes the low 32 bits of data least significant byte first: 0x12345678 lands as 78 56 34 12
	 * at d0..d0+3; u32endian writes the same bytes in the opposite order.
	 */
	public static void u32little(byte[] buf, int d0, long data){
		buf[d0+0] = (byte)(data &  0xFF);
		buf[d0+1] = (byte)((data >> 8) &  0xFF );
		buf[d0+2] = (byte)((data >> 16) &  0xFF );
		buf[d0+3] = (byte)((data >> 24) &  0xFF );
	}
	public static void u16little(byte[] buf, int d0, int data){
		buf[d0+0] = (byte)(data &  0xFF);
		buf[d0+1] = (byte)((data >> 8) &  0xFF );
	}
	/**
	 * Big-endian 16-bit write: 0x1234 puts 0x12 at d0 and 0x34 at d0+1.
	 */
	public static void u16endian(byte[] buf, int d0, int data){
		buf[d0+1] = (byte)(data &  0xFF);
		buf[d0+0] = (byte)((data >> 8) &  0xFF );
	}
	public static void u32endian(byte[] buf, int d0, long data){
		buf[d0+3] = (byte)(data &  0xFF);
		buf[d0+2] = (byte)((data >> 8) &  0xFF );
		buf[d0+1] = (byte)((data >> 16) &  0xFF );
		buf[d0+0] = (byte)((data >> 24) &  0xFF );
	}
	/**
	 * Stores the IEEE 754 bit pattern of f little-endian at iCacheLen; 1.0f has bits 0x3F800000,
	 * so the bytes are 00 00 80 3F.
	 */
	public static void appendFloat(float f, byte[] iCache, int iCacheLen) {
		long l = Float.floatToIntBits(f);
		iCache[iCacheLen + 0] = (byte) (l & 0xFF);
		iCache[iCacheLen + 1] = (byte) ((l >> 8) & 0xFF);
		iCache[iCacheLen + 2] = (byte) ((l >> 16) & 0xFF);
		iCache[iCacheLen + 3] = (byte) ((l >> 24) & 0xFF);
	}

	/**
	 * Copies up to i0Len bytes from iSrc starting at i0Offset into iDest at i0Offfset, and
	 * zero-fills the rest of the i0Len window when the source runs out: a 3-byte source with
	 * offset 0 and length 5 copies 3 bytes, then writes two zeros.
	 */
	public static void memcpy(byte[] iDest, int i0Offfset, byte[] iSrc,
			int i0Offset, int i0Len) {
		int iOverLen = iSrc.length - i0Offset;
		if (iOverLen > i0Len) {
			iOverLen = i0Len;
		}
		for (int j = 0; j < iOverLen; ++j) {
			iDest[i0Offfset + j] = iSrc[j + i0Offset];
		}
		int i = iOverLen;
		while (i < i0Len) {
			iDest[i0Offfset + i] = 0;
			++i;
		}
	}

	public static void memcpy(byte[] iDest, int i0Offfset, byte[] iSrc,
			int i0Len) {
		memcpy(iDest, i0Offfset, iSrc, 0, i0Len);
	}

	public static void memcpy(byte[] iDest, int i0Offfset, byte[] iSrc) {
		memcpy(iDest, i0Offfset, iSrc, 0, iSrc.length);
	}

	/**
	 * Fills the first i0RemainLen bytes starting at index 0; there is no offset parameter.
	 */
	public static void memset(byte[] byRead, byte byVal, int i0RemainLen) {
		for (int i0 = 0; i0 < i0RemainLen; ++i0) {
			byRead[i0] = byVal;
		}
	}

	/**
	 * Returns one more than the character count, matching readdpustr, where the length prefix
	 * covers one more byte than it copies.
	 */
	public static int dpustrlen(String string) {
		int iRet;
		iRet = string.length() + 1;
		return iRet;
	}

	/**
	 * Parses a field made of a big-endian 16-bit length followed by that many bytes, copies all
	 * but the last of those bytes, capped at i0BufSize, into szBuf, and returns the bytes consumed
	 * so the caller can advance; 0 means nothing was read. Example: 00 04 'a' 'b' 'c' 00 copies
	 * "abc" and returns 6.
	 */
	public static int readdpustr(byte[] byRead, int iReadOffset,
			int totalReadLen, byte[] szBuf, int i0BufSize) {
		if (i0BufSize == 0) {
			return 0;
		}
		int iRemainLen = totalReadLen - iReadOffset;
		// Fewer than two remaining bytes cannot hold the length prefix.
		if (iRemainLen < 2) {
			return 0;
		}

		int iStrLen = readdpushort(byRead, iReadOffset);

		iReadOffset += 2;

		iRemainLen -= 2;
		if (iRemainLen < iStrLen) {
			return 0;
		}
		// Even when the copy is cut to i0BufSize, the return value counts the whole field, so
		// reading continues past it; a zero length prefix gives -1 here, which System.arraycopy
		// rejects with an exception.
		int iDataLen = iStrLen - 1;
		if (iDataLen > i0BufSize) {
			iDataLen = i0BufSize;
		}

		System.arraycopy(byRead, iReadOffset, szBuf, 0, iDataLen);

		return iStrLen + 2;
	}

	/**
	 * Lowercase hex, two digits per byte with a leading zero where needed: {0x0A, 0xFF} gives
	 * "0aff"; null or empty input gives "".
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return "";
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}

		return stringBuilder.toString();
	}
	/**
	 * Same as bytesToHexString but every byte is followed by a space, the last one included: "0a
	 * ff ".
	 */
	public static String bytesToHexStringTemp(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return "";
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
           stringBuilder.append(hv + " ");
		}

		return stringBuilder.toString();
	}
	/**
	 * Reads the byte as unsigned 0..255, so (byte) 0xFF gives 255.
	 */
	public static int byteToInt(byte src){
		return (int)src&0xFF;
	}

	public static String byteToHexString(byte src) {
		StringBuilder stringBuilder = new StringBuilder("");
		int v = src & 0xFF;
		String hv = Integer.toHexString(v);
		if (hv.length() < 2) {
			stringBuilder.append(0);
		}
		stringBuilder.append(hv);

		return stringBuilder.toString();
	}

	/**
	 * 屏蔽第6位后，把两位十六进制字符串按十进制数解析
	 */
	public static int byteToHexStringForGolo5(byte src) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Mask 0xBF keeps bit 7 and clears bit 6: 0x59 becomes 0x19, read as "19" and returned as
		// 19; a nibble above 9, such as 0x4A giving "0a", makes Integer.valueOf throw
		// NumberFormatException.
		int v = src & 0xBF;
		String hv = Integer.toHexString(v);
		if (hv.length() < 2) {
			stringBuilder.append(0);
		}
		stringBuilder.append(hv);

		return Integer.valueOf(stringBuilder.toString());
	}

	/**
	 * Little-endian sum for arrays of up to four bytes, with b[0] least significant: {0x01, 0x02}
	 * gives 0x0201 = 513.
	 */
	public static int toInt(byte[] b) {
		int iOutcome = 0;
		byte bLoop;

		for (int i = 0; i < b.length; i++) {
			bLoop = b[i];
			iOutcome += (bLoop & 0xFF) << (8 * i);
		}

		return iOutcome;
	}
	/**
	 * Big-endian signed 32-bit read at offset; a top byte of 0x80 or more gives a negative result.
	 */
	public static int bytesToInt(byte[] src, int offset) {
		int value;
		value = (0xFF & src[offset]) << 24
				| (0xFF & src[offset+1]) << 16
				| (0xFF & src[offset+2]) << 8
				| (0xFF & src[offset+3]);
		return value;
	}

	/**
	 * Pads the hex text to at least two digits before converting, so 5 becomes the single byte
	 * 0x05; a negative id yields eight digits and four bytes.
	 */
	public static byte[] intToHexBytes(int id) {
		String idStr = Integer.toHexString(id);
		int length = idStr.length();
		while (length < 2) {
			idStr = "0" + idStr;
			length = idStr.length();
		}
		return hexStringToBytes(idStr);
	}

	/**
	 * Left-pads to eight hex digits, giving a four-byte big-endian array: 0x1234 becomes 00 00 12
	 * 34.
	 */
	public static byte[] intToFourHexBytes(int id) {
		String idStr = Integer.toHexString(id);
		int length = idStr.length();
		while (length < 8) {
			idStr = "0" + idStr;
			length = idStr.length();
		}
		return hexStringToBytes(idStr);
	}

	/**
	 * Left-pads only to two digits, then right-pads with zeros to eight, so the value sits in the
	 * leading bytes: 5 gives 05 00 00 00 and 0x1234 gives 12 34 00 00.
	 */
	public static byte[] intToFourHexBytesTwo(int id) {
		String idStr = Integer.toHexString(id);
		int length = idStr.length();
		if (length < 2) {
			idStr = "0" + idStr;
			length = idStr.length();
		}
		while (length < 8) {
			idStr = idStr + "0";
			length = idStr.length();
		}
		return hexStringToBytes(idStr);
	}

	/**
	 * Returns only the first byte of the hex text, so values above 0xFF give their leading pair:
	 * 0x1234 yields 0x12.
	 */
	public static byte intToHexByte(int id) {
		String idStr = Integer.toHexString(id);
		int length = idStr.length();
		while (length < 2) {
			idStr = "0" + idStr;
			length = idStr.length();
		}
		return hexStringToByte(idStr);
	}

	/**
	 * Uppercases so lowercase digits match charToByte's table, then pairs the characters high
	 * nibble first; length/2 drops a lone last character, so "123" gives just 0x12.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return new byte[0];
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Converts every pair but returns only d[0]; text shorter than two characters leaves d empty,
	 * so that access throws ArrayIndexOutOfBoundsException.
	 */
	public static byte hexStringToByte(String hex) {
		hex = hex.toUpperCase();
		int length = hex.length() / 2;
		char[] hexChars = hex.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d[0];
	}

	/**
	 * Position in the uppercase digit table, or -1 for any other character; a -1 in the low
	 * position ORs the whole byte to 0xFF, and in the high position sets the high nibble to F.
	 */
	public static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static String int2IP(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * Counts general punctuation, CJK symbols and halfwidth/fullwidth forms as Chinese, as well as
	 * the CJK ideograph blocks.
	 */
	public static boolean isChinese(char c) {
		boolean flag = false;
		Character.UnicodeBlock blockForCharacter;
		blockForCharacter = Character.UnicodeBlock.of(c);
		if (blockForCharacter == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| blockForCharacter == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| blockForCharacter == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| blockForCharacter == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| blockForCharacter == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| blockForCharacter == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Strips whitespace and punctuation, then returns true when more than 40% of what remains is
	 * neither a letter or digit nor accepted by isChinese: "a$$" scores 2/3 and is true, while
	 * "ab$" scores 1/3 and is false.
	 */
	public static boolean isMessyCode(String strName) {
		Pattern p;
		Matcher m;
		p = Pattern.compile("\\s*|\t*|\r*|\n*");
		m = p.matcher(strName);
		String after = m.replaceAll("");

		String temp = after.replaceAll("\\p{P}", "").trim();
		char[] ch = temp.toCharArray();
		float chLength = ch.length;
		float count = 0;
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];

			if (!Character.isLetterOrDigit(c)) {
				if (!isChinese(c)) {
					count++;
				}
			}
		}
		// Input that strips to nothing divides 0 by 0, giving NaN, and NaN > 0.4 is false, so the
		// method returns false.
		float result = count / chLength;

		if (result > 0.4) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * An interrupt ends the sleep early; the exception is only printed, and Thread.sleep has
	 * already cleared the interrupt flag, so the caller does not see it.
	 */
	public static void sleep_delay(int iMilli) {
		long lMilli = iMilli;
		try {
			Thread.sleep(lMilli);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取文件内容的MD5码
	 * 
	 * @param byteArrayList
	 *            文件内容分段的数组
	 * @param lenghth
	 *            文件大小
	 * @return MD5码
	 */
	public static String getFileContentMD5Str(List<byte[]> byteArrayList,
			int lenghth) {
		// Chunks are laid end to end in an array of exactly lenghth bytes; bytes past the chunks
		// stay zero and are hashed too, and chunks totalling more than lenghth make
		// System.arraycopy throw outside the try block. A null or empty list hashes lenghth zero
		// bytes.
		byte[] fileContent = new byte[lenghth];
		int index = 0;
		if (null != byteArrayList && byteArrayList.size() > 0) {

			for (int i = 0; i < byteArrayList.size(); i++) {
				byte[] bytes = byteArrayList.get(i);
				for (int j = 0; j < bytes.length; j++) {
					System.arraycopy(bytes, 0, fileContent, index, bytes.length);
				}

				index += bytes.length;
			}

		}

		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(fileContent);

			byte[] bytes = md.digest();
			int k = 0;
			char[] chars = new char[2 * bytes.length];

			for (int i = 0; i < bytes.length; i++) { // 从第一个字节开始，对MD5的每一个字节
				byte byte0 = bytes[i]; // 转换成16进制字符的转换
				// byte0 is sign-extended to int before >>>, so the & 0xf is what keeps just the
				// high nibble.
				chars[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
				chars[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
			}

			String md5 = new String(chars); // 将16进制字符换成字符串
			return md5;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Hashes the trimmed string's bytes in the platform default charset and returns 32 lowercase
	 * hex digits; a null str throws inside the try and comes back as null, as a missing MD5
	 * algorithm would.
	 */
	public static String getMD5(String str) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.trim().getBytes());

			byte[] bytes = md.digest();
			int k = 0;
			char[] chars = new char[2 * bytes.length];

			for (int i = 0; i < bytes.length; i++) { // 从第一个字节开始，对MD5的每一个字节
				byte byte0 = bytes[i]; // 转换成16进制字符的转换
				chars[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
				chars[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
			}

			String md5 = new String(chars); // 将16进制字符换成字符串
			return md5;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 *
	 * @param FilePath
	 *            要创建的文件路径
	 */
	public static String getSDFilePath(String FilePath) {
		// Treats the whole path as a directory and creates it along with any missing parents; the
		// path is returned whatever mkdirs reports.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FilePath;
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	/**
	 * Allows opening a conversation when no call float window is shown, or when the shown window
	 * belongs to this same conversation id; isImCalling runs first, so sGlobalFloatWindow is known
	 * to be non-null before isCurrentUser dereferences it.
	 */
	public static boolean isCanGotoImConversation(String conversation_id) {
		if (!isImCalling()) {
			return true;
		}
		if (isCurrentUser(conversation_id)) {
			return true;
		} else {
			return false;
		}
	}


	private static boolean isImCalling() {
		if (BaseCallFragment.sGlobalFloatWindow != null && BaseCallFragment.sGlobalFloatWindow.isShown()) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isCurrentUser(String conversation_id) {
		return BaseCallFragment.sGlobalFloatWindow.getChatUserId().equals(conversation_id);
	}


	/**
	 * Returns "" when the path is not a regular file, when the file is empty, or when reading
	 * throws; each line is logged as it is read.
	 */
	public static String readValue(String path) {//读取文件中最后一行的值
		InputStreamReader read = null;
		BufferedReader bufferedReader = null;
		try {
			File f = new File(path);
			if (f.isFile() && f.exists()) { //判断文件是否存在
				read = new InputStreamReader(
						new FileInputStream(f),"UTF-8"); //考虑到编码格式 
				bufferedReader = new BufferedReader(read);
				String lineTxt = "";
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					Log.d(TAG,"lineTxt:" + line);
					lineTxt = line;
				}
				read.close();
				bufferedReader.close();
				Log.d(TAG,"\u8bfb\u53d6\u6210\u529f!");
				return lineTxt;
			}else{
				Log.d(TAG,"\u8bfb\u53d6\u5931\u8d252!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (read != null) {
				try {
					read.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			Log.d(TAG,"\u8bfb\u53d6\u5931\u8d25!");
			return "";
		}
		return "";
	}

	/**
	 * 写入某个值到文件中
	 */
	public static void writeValue(String path, String value) {
		BufferedWriter bw = null;
		try {
			// FileWriter truncates any existing file and uses the platform default charset;
			// failures are logged and swallowed, so the caller gets no signal.
			bw = new BufferedWriter(new FileWriter(path));
			bw.write(value);
			bw.flush();
			bw.close();
			Log.d(TAG, "\u5199\u5165\u6210\u529f!");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "\u5199\u5165\u5931\u8d25!");
			try {
				if (bw != null) {
					bw.close();
				}
			}catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}

	public static boolean isSupportTeslaLan(){
		// Passes false as the default for the system property lookup.
		return SystemPropertiesInvoke.getBoolean("ro.support_lan_static_ip", false);

	}
	/**
	 * Replaces every occurrence of the first literal with the second; replace2Evtavo maps in the
	 * reverse direction, and both return null for null input.
	 */
	public static String replace2Dorritro(String src){
		if(src!=null){
			return src.replace("EvtaVo", "DORRITRO");
		}
		return null;
	}
	public static String replace2Evtavo(String src){
		if(src!=null){
			return src.replace("DORRITRO","EvtaVo");
		}
		return null;
	}
}
