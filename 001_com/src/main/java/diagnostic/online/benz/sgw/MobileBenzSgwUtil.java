/*
 * Static helpers with no mutable state: hex and byte conversion, time formatting at a fixed +08:00
 * offset, short exception text for logs, reading one value from a UTF-8 properties file,
 * hand-built JSON escaping, and EdDSA signing. Hex decoding runs hexsToBytes through hexToByte,
 * and encoding runs bytesToHexs through byteToHex. The response JSON path runs toJsonStr,
 * appendToJson, escapeJson for strings, escapeJson for chars, then escapeUnicode for control
 * characters. The byte-array signing overload decodes a PKCS#8 key and hands it to the PrivateKey
 * overload.
 */
package diagnostic.online.benz.sgw;

import android.util.Log;

import diagnostic.online.net.HttpReturnCodeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class MobileBenzSgwUtil {
	private static final String TAG = MobileBenzSgwUtil.class.getName();

	public static final TimeZone BEIJING_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
	/** 代表0-15这16个数字的十六进制字符 */
	public static final char[] HEX_DIGITS = new char[] {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};
	
	/**
	 * 判断字符串是否16进制的字符串
	 * 
	 * @param hexs 需要判断的字符串
	 * @return true表示16进制字符串，false表示非16进制字符串
	 */
	public static boolean isHexs(final String hexs) {
		if (null == hexs || "".equals(hexs))
			return false;
		
		return hexs.matches("^[0-9A-Fa-f]+$");
	}
	
	/**
	 * <pre>
	 * 字节转16进制字符串
	 * 例如：
	 * 25 -> 19
	 * 50 -> 32
	 * 100 -> 64
	 * </pre>
	 * 
	 * @param bt 字节
	 */
	public static String byteToHex(byte bt) {
		StringBuilder str = new StringBuilder();
		// Masking turns a negative byte into 0..255, so -1 becomes 255 and prints as "ff". Output
		// is lowercase and always two characters, for example 5 gives "05".
		int btIntValue = bt & 0xFF; // 这步确保是正数
		if (btIntValue < 16) { // 16进制是由16个0~F字符组成
			// 16进制数缺省位补0
			str.append("0");
		}
		str.append(Integer.toHexString(btIntValue));
		return str.toString();
	}
	
	/**
	 * 字节数组转16进制字符串
	 * 
	 * @param bytes 字节数组
	 */
	public static String bytesToHexs(final byte[] bytes) {
		// Null and empty arrays both give "", never null.
		if (null == bytes || bytes.length < 1)
			return "";
		
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			str.append(byteToHex(bytes[i]));
		}
		return str.toString();
	}
	
	/**
	 * 16进制转字节
	 * 
	 * @param hi 16进制高位
	 * @param lo 16进制低位
	 */
	public static byte hexToByte(final char hi, char lo) {
		// 每个16进制字符由4个比特表示
		int hiChar = 0;
		if (hi >= '0' && hi <= '9') {
			hiChar = hi - '0';
		}
		else if (hi >= 'a' && hi <= 'f') {
			hiChar = (hi - 'a') + 10;
		}
		else if (hi >= 'A' && hi <= 'F') {
			hiChar = (hi - 'A') + 10;
		}
		else {
			throw new IllegalArgumentException("Wrong hex digit: " + hi);
		}
		// For example, '7' and 'f' give 7 << 4 = 112 plus 15, which is 127. Any character outside
		// 0-9, a-f and A-F throws before a byte is built.
		hiChar = hiChar << 4; // 高位要乘以16，即左移4位
		
		int loChar = 0;
		if (lo >= '0' && lo <= '9') {
			loChar = lo - '0';
		}
		else if (lo >= 'a' && lo <= 'f') {
			loChar = (lo - 'a') + 10;
		}
		else if (lo >= 'A' && lo <= 'F') {
			loChar = (lo - 'A') + 10;
		}
		else {
			throw new IllegalArgumentException("Wrong hex digit: " + lo);
		}
		
		// The sum is at most 255, and the cast wraps values above 127, so "FF" comes back as byte
		// -1.
		return (byte) ((hiChar + loChar) & 0xFF); // 确保是正数
	}

	/**
	 * 16进制字符串转字节数组
	 * 
	 * @param hexs 16进制字符串
	 */
	public static byte[] hexsToBytes(final String hexs) {
		// A null string fails here with a NullPointerException. An odd length is rejected before
		// the array is allocated, so each pair maps to one byte: "0aFF" gives {10, -1}.
		int hexsLength = hexs.length();
		if (hexsLength % 2 != 0) // 16进制字符串的长度必须能被2整除
			throw new IllegalArgumentException("length % 2 != 0. hexsLength=" + hexsLength + " hexs=" + hexs);
		
		byte[] bytes = new byte[hexsLength / 2];
		int byteIndex = 0;
		for (int i = 0; i < hexs.length() - 1; i += 2) {
			bytes[byteIndex++] = hexToByte(hexs.charAt(i), hexs.charAt(i + 1)); // 两个字符为一组进行处理
		}
		
		return bytes;
	}
	
	/**
	 * <pre>
	 * 格式化为北京时间的日期+时间
	 * 格式为使用ISO8601日期时间字符串。
	 * 例如2022-08-10T19:42:44.194+0800
	 * 上海时间要+8小时
	 * </pre>
	 * 
	 * @param dateTimeMillis 日期+时间，UTC毫秒数
	 * 
	 * @return 北京时间的日期+时间
	 */
	public static String formatDateTimeBeijing(final long dateTimeMillis) {
		return formatDateTimeBeijing(new Date(dateTimeMillis));
	}
	
	/**
	 * <pre>
	 * 格式化为北京时间的日期+时间
	 * 格式为使用ISO8601日期时间字符串。
	 * 例如2022-08-10T19:42:44.194+0800
	 * 北京时间要+8小时
	 * </pre>
	 * 
	 * @param dateTime 日期+时间
	 * 
	 * @return 北京时间的日期+时间，出错时返回空字符串
	 */
	public static String formatDateTimeBeijing(final Date dateTime) {
		try {
			// A new formatter is built on each call, so no SimpleDateFormat instance is shared
			// between threads. The Z pattern prints the offset as +0800.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
			sdf.setTimeZone(BEIJING_TIME_ZONE);
			
			return sdf.format(dateTime);
		}
		catch (Exception e) {
		}
		// Any failure inside the try, such as a null Date, is swallowed, and the caller gets an
		// empty string.
		return "";
	}
	
	/**
	 * 获取异常的概述信息用于日志输出。
	 * 不会输出异常带的堆栈调用。
	 * 
	 * @param e 异常
	 * @return 异常的概述信息
	 */
	public static String getThrowableForShort(final Throwable e) {
		StringBuilder logMessage = new StringBuilder(300);
		logMessage.append("throwableForShort=");
		if (null == e) {
			logMessage.append("null");
		}
		else {
			logMessage.append(e.getClass().getName());
			logMessage.append(": ");
			// A null message is appended as the text "null", giving for example
			// "throwableForShort=java.io.IOException: null".
			logMessage.append(e.getMessage());
		}
		
		return logMessage.toString();
	}
	
	/**
	 * 从.properties文件中获取指定的配置值。
	 * 读取失败时只记录日志，返回null。
	 * 
	 * @param propertiesFile .properties文件
	 * @param key 配置的键
	 * 
	 * @return 配置的值（去除首尾空白），不存在时为null
	 * @throws CertificateException 证书相关出错
	 * @throws IOException IO出错
	 */
	public static String getValueFromProperties(File propertiesFile, String key) throws CertificateException, IOException {
		Properties properties = new Properties();
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(propertiesFile), "UTF-8");
			properties.load(reader);
		}
		catch (Exception e) {
			// A missing or unreadable file only logs here, so properties stays empty and the
			// lookup below returns null.
			Log.w(TAG, "getValueFromProperties: benzSgwCertificatesPropertiesFile=" + propertiesFile + " key=" + key, e);
		}
		finally {
			// The reader is closed in finally, and a failure while closing is ignored, so it never
			// hides the lookup result.
			if (null != reader) {
				try {
					reader.close();
				}
				catch (Exception e2) {}
			}
		}
		String value = properties.getProperty(key);
		if (null != value)
			value = value.trim();
		return value;
	}
	
	/**
	 * 返回 16 进制 Unicode 的字符串
	 */
	public static String hex(int i) {
		// No zero padding is added, so 255 gives "FF" and 0x1F600 gives "1F600".
		return Integer.toHexString(i).toUpperCase(Locale.US);
	}
	
	/**
	 * 转为Unicode转义字符串。
	 * 大于0xFFFF的码点直接输出完整的16进制，否则固定输出4位16进制。
	 */
	public static String escapeUnicode(int c) {
		if (c > 0xFFFF) {
			return "\\u" + hex(c);
		}
		
		return "\\u" + HEX_DIGITS[(c >> 12) & 0xF]
				+ HEX_DIGITS[(c >> 8) & 0xF]
				+ HEX_DIGITS[(c >> 4) & 0xF]
				+ HEX_DIGITS[(c) & 0xF];
	}
	
	/**
	 * 转为JSON字符串并转义
	 * 
	 * @param str 普通字符串
	 * 
	 * @return 可用于传入到JSON或从JSON返回的字符串值
	 */
	public static String escapeJson(String str) {
		// Null and empty input both give "". The quotes around the value are added by
		// appendToJson, not here.
		if (null == str || "".equals(str))
			return "";
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			sb.append(escapeJson(str.charAt(i)));
        }
		return sb.toString();
	}
	
	/**
	 * 转为JSON字符串并转义
	 * 
	 * @param c 普通的字符
	 * 
	 * @return 可用于传入到JSON或从JSON返回的字符串值的转义
	 */
	public static String escapeJson(char c) {
		final StringBuffer sb = new StringBuffer();
		switch (c) {
			case '\"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default: if (c < ' ') sb.append(escapeUnicode(c)); else sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * <pre>
	 * 追加字符串值到JSON字符串的字符序列
	 * null值直接用null字符串，其他值需要加双引号
	 * </pre>
	 * 
	 * @param jsonBuffer JSON字符串的字符序列
	 * @param str 字符串值
	 * @return 追加后的JSON字符串的字符序列
	 */
	public static StringBuilder appendToJson(StringBuilder jsonBuffer, String str) {
		// The same builder is returned so calls can be chained. A null value is written as a bare
		// JSON null rather than a quoted string.
		if (null == str) {
			jsonBuffer.append("null");
		}
		else {
			jsonBuffer.append("\"");
			jsonBuffer.append(escapeJson(str));
			jsonBuffer.append("\"");
		}
		return jsonBuffer;
	}
	
	/**
	 * 将响应码转为JSON字符串
	 * 
	 * @param returnCodeInfo 响应码详情
	 * @param specificError 详细错误信息
	 * 
	 * @return 指定的响应码和错误信息转为的JSON字符串
	 */
	public static String toJsonStr(final HttpReturnCodeInfo returnCodeInfo, final String specificError) {
		// A null info returns null rather than a JSON string, so callers must check before
		// sending.
		if (null == returnCodeInfo)
			return null;
		
		StringBuilder jsonBuffer = new StringBuilder();
		jsonBuffer.append("{\"code\":");
		appendToJson(jsonBuffer, returnCodeInfo.getReturnCodeStr());
		jsonBuffer.append(",\"message\":");
		appendToJson(jsonBuffer, returnCodeInfo.getReasonPhrase());
		
		// The detail key is written only for non-empty text. With code string "200", phrase "OK"
		// and no detail, the result is {"code":"200","message":"OK"}.
		if (null != specificError && !"".equals(specificError)) {
			jsonBuffer.append(",\"detail\":");
			appendToJson(jsonBuffer, specificError);
		}
		
		jsonBuffer.append("}");
		
		return jsonBuffer.toString();
	}
	
	/**
	 * 使用EdDSA算法对原文签名。
	 * @param pkcs8EncodedPrivateKey 私钥（PKCS#8编码）
	 * @param originalBytes 签名原文
	 * @return 签名结果
	 * @throws GeneralSecurityException 当出现签名相关异常
	 */
	public static byte[] signWithPrivateKey(final byte[] pkcs8EncodedPrivateKey, final byte[] originalBytes) throws GeneralSecurityException {
		PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(pkcs8EncodedPrivateKey);
		// The key factory is requested from the provider named here. If that provider is not
		// registered, a GeneralSecurityException is thrown before any signing.
		PrivateKey privateKey = KeyFactory.getInstance("EdDSA", "SNED25519").generatePrivate(privateKeySpec);
		
		byte[] signBytes = signWithPrivateKey(privateKey, originalBytes);
		
		return signBytes;
	}
	
	/**
	 * 使用EdDSA算法对原文签名。
	 * @param privateKey 私钥
	 * @param originalBytes 签名原文
	 * @return 签名结果
	 * @throws GeneralSecurityException 当出现签名相关异常
	 */
	public static byte[] signWithPrivateKey(final PrivateKey privateKey, final byte[] originalBytes) throws GeneralSecurityException {
		// initSign must come before update, because the Signature API rejects update on an
		// uninitialised object. sign() returns the signature over every byte passed to update.
		Signature originalSignature = Signature.getInstance("SHA512withEdDSA", "SNED25519");
		originalSignature.initSign(privateKey);
		originalSignature.update(originalBytes);
		
		byte[] signBytes = originalSignature.sign();
		return signBytes;
	}
	
}
