/*
 * Converts between byte values and hexadecimal text: single characters, digit pairs, whole strings
 * and arrays, plus formatting of integers and byte arrays as readable hex or decimal text.
 * Character-level parsing in hexToByte feeds hexsToBytes, while decodeHex relies on toDigit; on
 * the encoding side, byteToHex serves bytesToHexs and the list formatters, and encodeHex with the
 * HEX_DIGITS_UPPER table serves toHexs. The charset-aware string methods are thin chains: the name
 * overload resolves a Charset, and the Charset overload does the byte conversion. Every member is
 * static, and the class keeps no mutable state apart from its logger.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 字节数组与十六进制相关的工具类方法.<br>
 */
public class ByteAndHexUtil {

	// --------------------------------------------------------------------------
	/** @hide */
	private static final String TAG = ByteAndHexUtil.class.getSimpleName();
	
	/** @hide */
	private static final Log LOG = LogFactory.getLogger(ByteAndHexUtil.class);
	
	/**
	 * short数据大小，2个字节。.
	 *
	 * @see java.lang.Short
	 * @see Short#SIZE
	 * @see java.io.DataOutput#writeShort(int)
	 */
	public static final int SIZEOF_SHORT = Short.SIZE / Byte.SIZE;
	
	/**
	 * int数据大小，4个字节。.
	 *
	 * @see java.lang.Integer
	 * @see Integer#SIZE
	 * @see java.io.DataOutput#writeInt(int)
	 */
	public static final int SIZEOF_INT = Integer.SIZE / Byte.SIZE;
	
	/**
	 * long类型大小，8个字节。.
	 *
	 * @see java.lang.Long
	 * @see Long#SIZE
	 * @see java.io.DataOutput#writeLong(long)
	 */
	public static final int SIZEOF_LONG = Long.SIZE / Byte.SIZE;
	
	// --------------------------------------------------------------------------
	/**
	 * 禁止创建对象实例
	 */
	private ByteAndHexUtil() {
	}

	// --------------------------------------------------------------------------
	/**
	 * 将单个表示十六进制的字符，转换为byte字节数据.
	 * 正常的十六进制字符包括：0-9 A-F a-f
	 *
	 * @param hex 需要转换为字节的单个十六进制字符. 注意类型是char.
	 * @return byte类型数据.
	 */
	public static byte hexToByte( final char hex ) {
		// The char is widened to its code point so it can be range-checked against the ASCII
		// blocks for digits, upper-case and lower-case letters.
		int int_ch = hex;
		int start = 0;

		// start is the value to subtract so that the char lands on 0..15; for letters it is the
		// block base minus 10, so 'A' and 'a' both map to 10.
		if ( (int_ch >= 0x30) && (int_ch <= 0x39) ) {
			start = 0x30;
		} else if ( (int_ch >= 0x41) && (int_ch <= 0x46) ) {
			start = 0x41 - 0x0A;
		} else if ( (int_ch >= 0x61) && (int_ch <= 0x66) ) {
			start = 0x61 - 0x0A;
		} else {
			throw new IllegalArgumentException( "Wrong hex digit: " + (char) int_ch );
		}

		// Example: 'C' is 0x43, start is 0x41 - 0x0A = 0x37, so the result is 0x0C = 12; the mask
		// cannot change a value already in 0..15.
		return (byte) ((int_ch - start) & 0xFF);
	}
	
	/**
	 * 将两个十六进制字符，转换为byte字节数据.
	 * 正常的十六进制字符包括：0-9 A-F a-f
	 *
	 * @param a 需要转换为字节的头1个十六进制字符. 注意类型是char.
	 * @param b 需要转换为字节的头2个十六进制字符. 注意类型是char.
	 * @return byte类型数据.
	 */
	public static byte hexToByte( final char a, final char b ){
		// Each char is parsed the same way as the single-char overload, but the two nibbles are
		// combined here without calling it.
		int int_ch; // ASC整数字符
		int int_a = a, int_b = b;
		int high_4 = 0, low_4 = 0;
		int start = 0;
		
		// 计算并设置高4位
		int_ch = int_a;
		start = 0;
		if ( (int_ch >= 0x30) && (int_ch <= 0x39) ) {
			start = 0x30;
			high_4 = (int_ch - start);
		} else if ( (int_ch >= 0x61) && (int_ch <= 0x66) ) { // a ~ f
			start = 0x61 - 0x0A;
			high_4 = (int_ch - start);
		} else if ( (int_ch >= 0x41) && (int_ch <= 0x46) ) { // A ~ F
			start = 0x41 - 0x0A;
			high_4 = (int_ch - start);
		} else {
			throw new IllegalArgumentException( "Wrong hex digit: " + (char) int_ch );
		}
		// The first char becomes the upper nibble, so "A5" gives 10 << 4 = 0xA0 before the low
		// nibble is added.
		high_4 = high_4 << 4; // 左移4位，为低4位腾出空间.
		
		// 计算并设置低4位
		int_ch = int_b;
		start = 0;
		if ( (int_ch >= 0x30) && (int_ch <= 0x39) ) {
			start = 0x30;
			low_4 = (int_ch - start);
		} else if ( (int_ch >= 0x61) && (int_ch <= 0x66) ) { // a ~ f
			start = 0x61 - 0x0A;
			low_4 = (int_ch - start);
		} else if ( (int_ch >= 0x41) && (int_ch <= 0x46) ) { // A ~ F
			start = 0x41 - 0x0A;
			low_4 = (int_ch - start);
		} else {
			throw new IllegalArgumentException( "Wrong hex digit: " + b );
		}
		
		// high_4 is a multiple of 16 and low_4 is below 16, so adding them equals OR-ing them;
		// "FF" gives 0xF0 + 0x0F = 255, which the byte cast turns into -1.
		return (byte)((high_4 + low_4) & 0xFF);
	}
	
	/**
	 * 将一个byte字节数据转换为十六进制字符(2个字符).
	 * 2位不够，会把开头的0补齐。注意，正负数和不同语言（C、Java、C#、PC）及环境间的表现形式会不一样。
	 *
	 * @param b 需要转换为十六进制字符的字节数据.
	 * @return 转换后的2位十六进制字符串.
	 */
	public static String byteToHex( final byte b ) {
		// Masking with 0xff stops sign extension, so byte -1 becomes 255 rather than -1, which
		// would print as "ffffffff".
		int tmp = b & 0xff;
		final StringBuilder sb = new StringBuilder();
		// Integer.toHexString drops leading zeros, so values below 16 get a padding zero: 10 gives
		// "0" + "a", and after upper-casing that is "0A".
		if ( tmp < 16 ) {
			sb.append( "0" );
		}
		sb.append( Integer.toHexString( tmp ) );
		
		return sb.toString().toUpperCase( Locale.US );
	}
	
	/**
	 * 将表示十六进制的字符串，转换为语言所定义的可见字符串.
	 * @param hexs 需要转换的十六进制字符串.
	 * @return 转换后的语言所定义的可视字符串.
	 */
	public static String hexsToAsciiChars( final String hexs ) {
		// Without a charset name, the shared default from StrUtil.CHAR_SET is used for decoding.
		return ByteAndHexUtil.hexsToAsciiChars( hexs, StrUtil.CHAR_SET );
	}
	
	/**
	 * 将表示十六进制的字符串，转换为指定字符集下的某字符串.
	 * @param hexs 需要转换的十六进制字符串.
	 * @param charsetName 字符集名称.
	 * @return 转换后的语言所定义的可视字符串.
	 */
	public static String hexsToAsciiChars( final String hexs, final String charsetName ) {
		// A blank name becomes a null Charset, which the next overload treats as the default; an
		// unknown non-blank name makes Charset.forName throw.
		final Charset charset = (StrUtil.isBlank( charsetName )) ? null : Charset.forName( charsetName );
		return ByteAndHexUtil.hexsToAsciiChars( hexs, charset );
	}
	
	/**
	 * 将表示十六进制的字符串，转换为指定字符集下的某字符串.
	 * @param hexs 需要转换的十六进制字符串.
	 * @param charset 字符集定义对象.
	 * @return 转换后的语言所定义的可视字符串.
	 */
	public static String hexsToAsciiChars( final String hexs, final Charset charset ) {
		// Null input and input that is empty after trimming both yield an empty string rather than
		// an exception.
		if ( hexs == null ) {
			return "";
		}
		
		final String tmp = StrUtil.trim( hexs );
		if ( "".equals( tmp ) ) {
			return "";
		}
		
		int tmpLength = tmp.length(); // 传入的字符串应该是2位的倍数
		// Odd length is only logged here; hexsToBytes, called next, then rejects the same string
		// with IllegalArgumentException.
		if ( (tmpLength % 2) != 0 ) {
			LOG.error( new StringBuilder()
						.append( TAG ).append( ".hexsToAsciiChars: " )
						.append( "The hexadecimal string length is " ).append( tmpLength )
						.append( ",Not a even number! hexs=" )
						.append( tmp ).toString() 
					);
		}
		
		// Decoding goes through hexsToBytes, so every char must be 0-9, A-F or a-f; for example
		// "4142" gives the bytes 0x41 and 0x42.
		byte[] tmpBs = ByteAndHexUtil.hexsToBytes( tmp );
		
		String ret;
		if ( charset == null ) {
			ret = new String( tmpBs, StrUtil.CHAR_SET );
		} else {
			ret = new String( tmpBs, charset );
		}
		return ret;
	}
	
	/**
	 * 将一段可见字符转为HEX字符串.
	 * 使用默认的字符集编码为字节数组后，转换为十六进制的字符串.
	 * @param asciiChars 可视字符串，即常规的字符串.
	 * @return 转换后的十六进制字符串
	 */
	public static String asciiCharsToHexs( final String asciiChars ) {
		// Delegates with the default StrUtil.CHAR_SET, so the bytes encoded depend on that
		// setting.
		final String ret = ByteAndHexUtil.asciiCharsToHexs( asciiChars, StrUtil.CHAR_SET );
		return ret;
	}
	
	/**
	 * 将可视字符串，转为常规的其他不同字符集的十六进制字符串.
	 * @param asciiChars 可视字符串，即常规的字符串.
	 * @param charsetName 字符集名称.
	 * @return 转换后指定字符集的十六进制字符串.
	 */
	public static String asciiCharsToHexs( final String asciiChars, final String charsetName ) {
		// As in hexsToAsciiChars, a blank name means the default charset and an unknown name
		// throws from Charset.forName.
		final Charset charset = (StrUtil.isBlank( charsetName )) ? null : Charset.forName( charsetName );
		return ByteAndHexUtil.asciiCharsToHexs( asciiChars, charset );
	}
	
	/**
	 * 将可视字符串，转为常规的其他不同字符集的十六进制字符串.
	 * @param str 可视字符串，即常规的字符串.
	 * @param charset 字符集定义对象.
	 * @return 转换后指定字符集的十六进制字符串.
	 */
	public static String asciiCharsToHexs( final String str, final Charset charset ) {
		// An empty string returns "" at once, which is also what toHexs would produce for zero
		// bytes.
		if ( (str == null) || ("".equals( str )) ) {
			return "";
		}
		// A null charset falls back to StrUtil.CHAR_SET and goes back through overload resolution.
		if ( charset == null ) {
			return ByteAndHexUtil.asciiCharsToHexs( str, StrUtil.CHAR_SET );
		}
		// Each encoded byte becomes two upper-case hex chars, so a string that encodes to 3 bytes
		// produces 6 chars.
		return ByteAndHexUtil.toHexs( str.getBytes( charset ) );
	}
	
	/**
	 * 将字节数组转换为16进制字符串，与toHexs方法类似.
	 * 各字节的16进制字符拼接在一起，其中正负、大小端、隐式转换的十六进制字符串，需要特别小心.
	 *
	 * @param bs 要转换为16进制字符串的字节数组.
	 * @return 转换后的16进制字符串，所有16进制文本都使用大写字母.
	 */
	public static String bytesToHexs( final byte bs[] ) {
		// Null and zero-length arrays give "", not "null"; compare byteArrToHexOrDecimalString.
		if ( (bs == null) || (bs.length < 1) ) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < bs.length; i++ ) {
			String sTmp = ByteAndHexUtil.byteToHex( bs[i] );
			sb.append( sTmp );
		}
		// byteToHex already returns upper case, so this call does not change the result; {0x0A,
		// 0x7C} gives "0A7C".
		return sb.toString().toUpperCase( Locale.US ); // 0A7C
	}
	//============================【字节数组与16进制文本相互转换】===============================
	
	/**
	 * 把字节数组转换为16进制字符串.
	 * 在每位数据上表示为2位16进制字符.
	 * @param arr 要转换为16进制的字节数组.
	 * @return 转换后的16进制可视字符串.
	 */
	public static String toHexs( final byte[] arr ) {
		if ( (arr == null) || (arr.length <= 0) ) {
			return "";
		}
		
		// Output matches bytesToHexs, but it is built from the HEX_DIGITS_UPPER lookup table
		// rather than per-byte strings.
		return new String( ByteAndHexUtil.encodeHex( arr ) ).toUpperCase( Locale.US );
	}
	
	/**
	 * 把16进制表示的字符串，转换为字节数组.
	 * @param hexs 要转换的16进制文本(可视字符串).
	 * @return 转换后的字节数组
	 */
	public static byte[] toBytes( final String hexs ) {
		// Unlike hexsToBytes, null gives null and blank text gives an empty array instead of
		// throwing.
		if ( hexs == null ) {
			return null;
		}
		
		final byte[] ret;
		final String tmp = StrUtil.trim( hexs );
		if ( tmp.length() <= 0 ) {
			ret = new byte[0];
		} else {
			char[] tmpChars = tmp.toCharArray();
			// decodeHex validates with Character.digit and throws on odd length or any non-hex
			// char.
			ret = ByteAndHexUtil.decodeHex( tmpChars );
		}
		
		return ret;
	}
	
	/**
	 * 把16进制表示的文本转换为字节数组.
	 * @param hexs 要转换的16进制文本.
	 * @return 转换后的字节数组
	 */
	public static byte[] hexsToBytes( final String hexs ) {
		// Surrounding whitespace is removed before the length check, so " AB12 " decodes like
		// "AB12".
		final String tmp = StrUtil.trim( hexs ); // 去头去尾的空字符
		
		int len = tmp.length();
		// Each byte needs exactly two chars, so odd lengths are rejected before any allocation.
		if ( (len % 2) != 0 ) {
			throw new IllegalArgumentException( "length % 2 != 0. hexsLength=" + len + " hexs=" + tmp );
		}
		
		final byte[] ret = new byte[len / 2];
		int pos = 0;
		// The bound length - 1 stops before a lone trailing char, and the length is already even
		// here, so every pair is read: "AB12" gives {0xAB, 0x12}, that is {-85, 18}.
		for ( int i = 0; i < (tmp.length() - 1); i += 2 ) { // FF长度为2
			// 16进制文本，占2个字符位、1个字节
			char h_4 = tmp.charAt( i );
			char l_4 = tmp.charAt( i + 1 );
			ret[pos] = ByteAndHexUtil.hexToByte( h_4, l_4 );
			pos++;
		}
		return ret;
	}
	
	/**
	 * 将字节数组转换为16进制字符数组，各字节的16进制字符拼接在一起，\
	 * 其中【正负、大小端、隐式转换】的十六进制字符串，需要特别小心.
	 *
	 * @param bytes 要转换成16进制字符串的字节数组
	 * @return 转换成的16进制字符数组，所有16进制文本都使用大写字母
	 */
	public static char[] encodeHex( final byte[] bytes ) {
		// bytes must not be null, because length is read without a check; toHexs guards against
		// null before calling this.
		final int nBytes = bytes.length;
		// The output holds two chars per byte, hence the length shifted left by one.
		final char[] ret = new char[nBytes << 1];

		for ( int i = 0, j = 0; i < nBytes; i++ ) { 
			// The & promotes the byte to int and masks it, so negative bytes still give indexes
			// 0..15: 0xA7 (-89) gives 0xA0 >>> 4 = 10, that is 'A', then 0x07, that is '7'.
			ret[j++] = ByteAndHexUtil.HEX_DIGITS_UPPER[(0xF0 & bytes[i]) >>> 4];
			ret[j++] = ByteAndHexUtil.HEX_DIGITS_UPPER[0x0F & bytes[i]];
		}
		
		return ret;
	}
	
	/**
	 * 把16进制字符数组转换为字节数组.
	 * @param hexCharArr 16进制字符. 长度应该是2的整数倍,不然会有异常
	 * @return 十六进制字符转换为字节后的数组
	 */
	public static byte[] decodeHex( final char[] hexCharArr ) {
		int hexCharArrLength = hexCharArr.length;
		// Bit 0 set means an odd count, which cannot form whole bytes.
		if ( (hexCharArrLength & 0x01) != 0 ) {
			throw new IllegalArgumentException( "(hexCharArrLength & 0x01) != 0. hexCharArrLength=" + hexCharArrLength );
		}
		
		final byte[] ret = new byte[hexCharArrLength >> 1]; // 等同于 除以2
		// i counts output bytes and j input chars; j advances by two per pass, so the loop ends
		// exactly at the array end.
		for ( int i = 0, j = 0; j < hexCharArrLength; i++ ) { 
			int f = ByteAndHexUtil.toDigit( hexCharArr[j] ) << 4;
			j++;
			f = f | ByteAndHexUtil.toDigit( hexCharArr[j] );
			j++;
			ret[i] = (byte) (f & 0xFF);
		}
		
		return ret;
	}
	
	/**
	 * 十六进制所使用的大写ASCII字符.
	 */
	public static final char[] HEX_DIGITS_UPPER = new char[] {
		'0', '1', '2', '3', '4', '5', '6', '7', 
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};
	
	/**
	 * Character.digit returns -1 for chars that are not valid in base 16, and that case is turned
	 * into IllegalArgumentException.
	 */
	private static int toDigit( char ch ) {
		int digit = Character.digit( ch, 16 );
		if ( digit == -1 ) {
			throw new IllegalArgumentException(
			"Illegal hexadecimal character: " + ch );
		}
		return digit;
	}
	
	/**
	 * 格式化16进制的ID为统一的形式，即标准为：0x0C345A。
	 * 即计算机编程领域里通用的标识表示标识由"0x"开头。
	 *
	 * @param id 十六进制ID，字母的大小写都支持。
	 * @return 格式为0x[ID值]的16进制文本。
	 */
	public static String formatHexId( final String id ){
		// Null and blank ids both return "".
		final String tmpId;
		if(id == null){
			tmpId = "";
		}else{
			tmpId = id.trim();
		}
		if ( "".equals( tmpId ) ) {
			return "";
		}
		StringBuilder ret = new StringBuilder();
		
		// 去掉前缀"0x"等
		String removeHead = tmpId;
		// Only a leading "0x" or "0X" is removed; the rest is upper-cased but not checked to be
		// hex.
		if ( tmpId.startsWith( "0x" ) || tmpId.startsWith( "0X" ) ) {
			removeHead = tmpId.substring( 2 );
		}
		removeHead = removeHead.toUpperCase( Locale.US );
		
		// 判断是否奇数长度，奇数，在头上补一个0
		int tmpLength = removeHead.length();
		// An odd count gets a leading '0' so that the id is whole bytes: "abc" becomes "0ABC",
		// formatted as "0x0ABC".
		if ( tmpLength >= 1 ) {
			if ( (tmpLength % 2) != 0 ) {
				removeHead = "0" + removeHead;
			}
		}
		
		// 去除多余的00
		while ( removeHead.startsWith( "00" ) ) {
			// Leading zero bytes are dropped two chars at a time: "0x00c3" becomes "C3", formatted
			// as "0xC3".
			removeHead = removeHead.substring( 2 );
		}
		
		// An id made only of zeros, such as "000", ends up empty and returns "" with no "0x"
		// prefix.
		if ( "".equals( removeHead ) ) {
			return removeHead;
		}
		
		ret.append( "0x" );
		ret.append( removeHead );
		
		return ret.toString();
	}

	// ----------------------------------------------------------------------------
	// 关于byte[]数据转换为文本的方法
	// ----------------------------------------------------------------------------
	/**
	 * 把byte[]转换为一个字符串，各字节用分隔符号分开，字节表示为16进制.
	 * @param bytes 要转换为字符串的字节数组.
	 * @param seperator 字节之间的分隔符.
	 * @return 字节数组显示出来的文本字符串.
	 */
	public static String byteArrToHexString( final byte[] bytes, final String seperator ) {
		// Radix 16 selects hex output with brackets, for example "[0A,FF]" when the separator is
		// ",".
		String ret = byteArrToHexOrDecimalString( bytes, 16, true, seperator, false );
		return ret;
	}
	
	/**
	 * @see #byteArrToHexString(byte[], String)
	 */
	public static String byteArrToHexString( final byte[] bytes, boolean isBracket, final String seperator ) {
		String ret = byteArrToHexOrDecimalString( bytes, 16, isBracket, seperator, false );
		return ret;
	}
	
	/**
	 * 把byte[]转换为一个字符串，各字节用分隔符号分开，但字节表示为10进制.
	 * @param bytes 要转换为字符串的字节数组.
	 * @param seperator 字节之间的分隔符.
	 * @return 字节数组显示出来的文本字符串.
	 */
	public static String byteArrToDecimalString( final byte[] bytes, final String seperator ) {
		String ret = byteArrToHexOrDecimalString( bytes, 10, true, seperator, false );
		return ret;
	}
	
	/**
	 * @see #byteArrToDecimalString(byte[], String)
	 */
	public static String byteArrToDecimalString( final byte[] bytes, String seperator, boolean isUnsigned ) {
		// isUnsigned reports negative bytes as 0..255 instead of -128..127.
		String ret = byteArrToHexOrDecimalString( bytes, 10, true, seperator, isUnsigned );
		return ret;
	}
	
	/**
	 * @see #byteArrToDecimalString(byte[], String)
	 */
	public static String byteArrToDecimalString( final byte[] bytes, boolean isBracket, final String seperator, boolean isUnsigned ) {
		String ret = byteArrToHexOrDecimalString( bytes, 10, isBracket, seperator, isUnsigned );
		return ret;
	}
	
	/**
	 * unsignedNum picks the radix: 16 means two-digit hex, and any other value means decimal.
	 */
	private static String byteArrToHexOrDecimalString( 
			final byte[] bytes, int unsignedNum, boolean isBracket, final String seperator, boolean isUnsigned ) {
		final StringBuilder ret = new StringBuilder();
		
		int length = -1;
		if(bytes != null){
			length = bytes.length;
		}
		// A null array returns lower-case "null" because it exits before the final upper-casing;
		// length stays -1 only on this path.
		if(bytes == null){
			return ret.append("null").toString();
		} else {
			if(isBracket){
				ret.append( "[" );
			}
			for( int i=0; i<length; i++ ) {
				if ( unsignedNum == 16 ) { // 十六进制表示
					ret.append(ByteAndHexUtil.byteToHex(bytes[i]));
				} else { // 10进制表示
					// Adding 256 maps negative bytes to their unsigned value: -1 becomes 255 and
					// -128 becomes 128.
					if(isUnsigned && bytes[i] <= -1){
						ret.append(bytes[i] + 256);
					}else{
						// byte转10进制，java默认作为有符号数处理
						ret.append(bytes[i]);
					}
				}
				// The separator goes only between elements, and a null separator joins the values
				// with nothing between them.
				if( (i < length -1) && (seperator != null) ) {
					ret.append( seperator );
				}
			}
			if(isBracket){
				ret.append( "]" );
			}
		}

		// Upper-casing applies to the whole text, so letters in the separator are upper-cased too.
		return ret.toString().toUpperCase( Locale.US ); // 字母统一大写
	}
	
	/**
	 * 把一个字用16进制表示，0x开头的格式.
	 * @param number 2个字节的整形数字.
	 * @return 0x开头的16进制字符串
	 */
	public static String toHex( final short number ) {
		// Widening to int sign-extends, so (short) -1 prints as "0xFFFFFFFF" rather than "0xFFFF".
		return ByteAndHexUtil.toHex( (int) number );
	}
	
	/**
	 * 把一个字用16进制表示，统一为4位16进制字符的格式（不带0x前缀）.
	 * @param number 2个字节的整形数字.
	 * @return 0000格式的字符串.
	 */
	public static String toHexUniform( final short number ) {
		// 先统一为8位16进制字符的格式，再取后4位
		return ByteAndHexUtil.toHexUniform( (int) number ).substring( 4 );
	}
	
	/**
	 * 把一个整型用16进制表示，0x开头的格式.
	 * @param number 4个字节的整形数字.
	 * @return 0x开头的16进制字符串.
	 */
	public static String toHex( final int number ) {
		StringBuilder ret = new StringBuilder();
		
		ret.append( "0x" );
		// There is no zero padding: 10 gives "0xA", and negatives show all 32 two's-complement
		// bits.
		String sTmpHex = Integer.toHexString( number ).toUpperCase( Locale.US );
		ret.append( sTmpHex );
		
		return ret.toString();
	}
	
	/**
	 * 把一个整型用16进制表示，统一为8位16进制字符的格式（不带0x前缀），不足的在前面补0.
	 * @param number 4个字节的整形数字.
	 * @return 00000000格式的字符串.
	 */
	public static String toHexUniform( final int number ) {
		StringBuilder ret = new StringBuilder();
		
		// Integer.toHexString gives at most 8 chars, so addLen is never negative; 255 becomes
		// "FF", padded to "000000FF".
		String sTmpHex = Integer.toHexString( number ).toUpperCase( Locale.US );
		ret = new StringBuilder( sTmpHex );
		// 统一为8位16进制字符的格式，不足的在前面补0
		int addLen = 8 - ret.length(); // 8位16进制字符=32bit
		for( int i=0; i<addLen; i++ ){
			ret.insert( 0, "0" );
		}
		return ret.toString();
	}
	
	/**
	 * 把一个长整型用16进制表示，0x开头的格式.
	 * @param number 8个字节的整形数字.
	 * @return 0x开头的16进制字符串
	 */
	public static String toHex( final long number ) {
		StringBuilder ret = new StringBuilder();
		
		ret.append( "0x" );
		// Same as the int version over 64 bits: -1 gives "0x" followed by 16 'F's.
		String sTmpHex = Long.toHexString( number ).toUpperCase( Locale.US );
		ret.append( sTmpHex );
		return ret.toString();
	}
	
	/**
	 * 把一个长整型用16进制表示，统一为16位16进制字符的格式（不带0x前缀），不足的在前面补0.
	 * @param number 8个字节的整形数字.
	 * @return 0000000000000000格式的字符串.
	 */
	public static String toHexUniform( final long number ) {
		StringBuilder ret = new StringBuilder();
		
		// Long.toHexString gives at most 16 chars, so padding fills up to exactly 16: 1 becomes
		// "0000000000000001".
		String sTmpHex = Long.toHexString( number ).toUpperCase( Locale.US );
		ret = new StringBuilder( sTmpHex );
		// 统一为16位16进制字符的格式，不足的在前面补0
		int addLen = 16 - ret.length(); // 16位16进制字符=64bit
		for( int i=0; i<addLen; i++ ){
			ret.insert( 0, "0" );
		}
		return ret.toString();
	}
}
