/*
 * Base64-encodes and decodes byte arrays and strings in three styles: BASIC, MIME and URL. Every
 * call is routed through the backend named by the shared static base64Type, which the static block
 * picks once at class load and setBase64Type can later overwrite for all callers. Encoding turns
 * text into bytes, then dispatches on the backend and on the style. The sun.misc and
 * Base64CoreUtil paths post-process the raw output by stripping line breaks, rewrapping at 76
 * characters, swapping URL characters or cutting padding. Decoding strips blanks, then either lets
 * the JDK choose a decoder from the characters present, or normalises URL characters and restores
 * "=" padding before delegating.
 */
package com.daltania.util;

import java.util.Base64;

/**
 * <p>Base64工具类。</p> <p>该类用于编码与解码。<br/>编码与解码分别包括了不同格式的：标准、URL和MIME。</p>
 *
 */
public class Base64Util {

	/**
	 * Base64编解码所使用的库类型
	 */
	private static String base64Type = null;
	/**
	 * Backends are tried in order: java.util.Base64, then sun.misc.BASE64Encoder, then
	 * Base64CoreUtil. A later one is tried only when the class lookup before it throws.
	 */
	static
    {
		try {
            if(Class.forName("java.util.Base64")!=null)
                base64Type = "java.util.Base64";
        } catch (Throwable e2) {
            try {
                if(Class.forName("sun.misc.BASE64Encoder")!=null)
                    base64Type = "sun.misc.BASE64";
            } catch (Throwable e3) {
                try {
                    base64Type = Base64CoreUtil.class.getName();
                } catch (Throwable e4) { }
            }
        }
    }

    /**
     * 标准格式的Base64编码方式。
     */
    public static final String BASIC = "BASIC";

    /**
     * MIME格式的Base64编码方式。
     */
    public static final String MIME = "MIME";

    /**
     * URL格式的Base64编码方式。
     */
    public static final String URL = "URL";

    /**
     * 私有化
     */
    private Base64Util() { }

    /**
     * 手动设置Base64编解码所使用的库类型，默认值为获取到的第一个可使用的Base64编解码类
     * @param type 要设置的Base64编解码的库类型
     */
    public static void setBase64Type(String type) {
    	// Any value other than the two names compared in encode and decode, null included, sends
    	// both of them to Base64CoreUtil.
    	base64Type = type;
    }

    /**
     * 获取Base64编解码所使用的库类型
     * @return Base64编解码的库类型
     */
    public static String getBase64Type() {
    	return base64Type;
    }

    /**
     * 获取字符串UTF-8编码的Base64编码。
     * 
     * @param inText 要进行编码的字符串。
     * @return 字节数组对应的Base64编码字符串。
     */
    public static String encode(String inText) {
    	// Null and empty text give "" here, whereas encode(byte[], type) returns null for a null
    	// array.
    	if(inText==null || "".equals(inText)) return "";
        try {
            return encode(inText.getBytes("UTF-8"), BASIC);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 获取字符串按指定编码方式的Base64编码。
     * 
     * @param inText 要进行编码的字符串。
     * @param encoding 字符串编码方式
     * @return 字节数组对应的Base64编码字符串。
     */
    public static String encode(String inText, String encoding) {
    	if(inText==null || "".equals(inText)) return "";
        try {
            // An unknown charset name makes getBytes throw UnsupportedEncodingException, which is
            // rethrown wrapped in RuntimeException.
            return encode(inText.getBytes(encoding), BASIC);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 返回字节数组的Base64编码.
     * 
     * @param bytes 要进行编码的字节数组。
     * @return 字节数组对应的Base64编码字符串。
     */
    public static String encode(Byte[] bytes) {
        return encode(bytes, BASIC);
    }

    /**
     * 返回字节数组的Base64编码.
     * 
     * @param bytes 要进行编码的字节数组。
     * @return 字节数组对应的Base64编码字符串。
     */
    public static String encode(byte[] bytes) {
        return encode(bytes, BASIC);
    }

    /**
     * 返回字节数组基于URL编码的Base64编码。
     * 
     * @param bytes 要进行编码的字节数组。
     * @return 字节数组对应的Base64编码字符串。
     */
    public static String encodeUrlSafe(Byte[] bytes) {
        return encode(bytes, URL);
    }

    /**
     * 返回字节数组基于URL编码的Base64编码。
     * 
     * @param bytes 要进行编码的字节数组。
     * @return 字节数组对应的Base64编码字符串。
     */
    public static String encodeUrlSafe(byte[] bytes) {
        return encode(bytes, URL);
    }

    /**
     * 返回字节数组根据指定类型进行的Base64编码。
     * 
     * @param bytes 要进行编码的字节数组。<br/>
     * @param type Base64编码类型（BASIC, MIME, URL）。<br/>
     * @return 字节数组对应的Base64编码字符串（注意：根据输出需要，有可能并未包含结尾的“=”）。
     */
    public static String encode(Byte[] bytes, String type) {
        // Unboxes into a primitive array in which null elements become 0, so {1, null} encodes as
        // {1, 0}. A null array becomes empty, so the result is "" rather than null.
        byte[] tempBytes = new byte[(bytes==null)?0:bytes.length];
        for(int i=tempBytes.length-1; i>=0; i--){
            tempBytes[i] = (bytes[i]==null)?0:bytes[i];
        }

        return encode(tempBytes, type);
    }

    /**
     * 返回字节数组根据指定类型进行的Base64编码。
     * 
     * @param bytes 要进行编码的字节数组。<br/>
     * @param type Base64编码类型（BASIC, MIME, URL）。<br/>
     * @return 字节数组对应的Base64编码字符串（注意：根据输出需要，有可能并未包含结尾的“=”）。
     */
    public static String encode(byte[] bytes, String type) {
        if(bytes == null){
            return null;
        }
        if (bytes.length <= 0) return "";

        // A null or blank type means BASIC. An unrecognised type gets the basic encoder on the JDK
        // path and the backend output unchanged on the other two paths.
        if(type==null || "".equals(type.trim())) type = BASIC;

        //JDK 8以上Base64
        if("java.util.Base64".equalsIgnoreCase(base64Type)) return encodeByJavaUtilBase64(bytes, type);

        //Sun公司（抑或Oracle）未公开的Base64类：BASE64Encoder
        if("sun.misc.BASE64".equalsIgnoreCase(base64Type)){
            // BASIC and URL remove line breaks from this output, while MIME keeps it as the
            // backend returned it.
            String result = Base64SunMiscUtil.encode(bytes);
            if(BASIC.equalsIgnoreCase(type)) result = Base64Util.replaceAllCrLfSymbol(result);
            else if(MIME.equalsIgnoreCase(type)) ;
            else if(URL.equalsIgnoreCase(type)){
                result = Base64Util.replaceAllCrLfSymbol(result);

                //“+”替换成“-”；“/”替换成“_”；去除“=”
                if(result.indexOf('+') > -1) result = result.replaceAll("\\+", "-");
                if(result.indexOf('/') > -1) result = result.replaceAll("\\/", "_");
                // Cutting at the first "=" drops all padding because padding only ends a Base64
                // string, so "QQ==" becomes "QQ".
                int idx = result.indexOf('=');
                if(idx > -1) result = result.substring(0, idx);
            }
            return result;
        }

        try {
        	String result = Base64CoreUtil.encode(bytes);
        	if(BASIC.equalsIgnoreCase(type)) ;
            else if (MIME.equalsIgnoreCase(type)) {
            	//每76个字符一行，行间以\r\n分隔
            	final int lineLength = 76;
		        final int end = (result == null) ? -1 : result.length();
		        if (end > lineLength) {
		            // size is the number of 76-character lines, rounded up. For 200 characters,
		            // (199)/76+1 = 3 lines covering 0-76, 76-152 and 152-200. Output of 76
		            // characters or fewer is left as one line.
		            int size = (end - 1) / lineLength + 1;
		            StringBuilder sb = new StringBuilder((int) ((size * 2 + end) * 10.0 / 7.0 + 1.0));
		            for (int jj=0; jj<size; jj++) {
		                // The separator goes only between lines, so the result has no trailing
		                // CRLF.
		                if (jj!=0) sb.append("\r\n");
		                sb.append(result.substring(jj*lineLength, Math.min((jj+1)*lineLength, end)));
		            }
		            result = sb.toString();
		        }
            }
	        else if(URL.equalsIgnoreCase(type)){
	        	//“+”替换成“-”；“/”替换成“_”；去除“=”
	        	if(result.indexOf('+') > -1) result = result.replaceAll("\\+", "-");
	            if(result.indexOf('/') > -1) result = result.replaceAll("\\/", "_");
	            int idx = result.indexOf('=');
	            if(idx > -1) result = result.substring(0, idx);
	        }
	    	return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

    /**
     * 返回字节数组根据指定类型进行的Base64编码。
     * 
     * @param bytes 要进行编码的字节数组。<br/>
     * @param type Base64编码类型（BASIC, MIME, URL）。<br/>
     * @return 字节数组对应的Base64编码字符串（注意：根据输出需要，有可能并未包含结尾的“=”）。
     */
	private static String encodeByJavaUtilBase64(byte[] bytes, String type) {
		// The JDK MIME encoder wraps its output at 76 characters with CRLF, and URL output has its
		// padding cut to match the other backends.
		if(BASIC.equalsIgnoreCase(type)) return Base64.getEncoder().encodeToString(bytes);
        else if(MIME.equalsIgnoreCase(type)) return Base64.getMimeEncoder().encodeToString(bytes);
        else if(URL.equalsIgnoreCase(type)){
        	String result = Base64.getUrlEncoder().encodeToString(bytes);
        	
        	//去除“=”
            int idx = result.indexOf('=');
            if(idx > -1) result = result.substring(0, idx);
        	
        	return result;
        }
        else return Base64.getEncoder().encodeToString(bytes);

	}

    /**
     *  解码Base64（Sun公司支持URL）。
     * 
     * @param base64Str Base64字符串。
     * @return 解码后的字节数组。
     */
    public static byte[] decode(String base64Str){

        //空字符串  
        if(base64Str==null || base64Str.length() <= 0) return null;

        // The bracket class matches a space, a tab and a literal "|", so all three are removed
        // while CR and LF are kept.
        String decodedStr = base64Str.trim().replaceAll("[ |\\t]", "");

        //JDK 8以上Base64
        if("java.util.Base64".equalsIgnoreCase(base64Type)) return decodeByJavaUtilBase64(decodedStr);

        //“-”替换成“+”；“_”替换成“/”；补齐“=”
        if(decodedStr.indexOf('-') > -1) decodedStr = decodedStr.replaceAll("\\-", "+");
        if(decodedStr.indexOf('_') > -1) decodedStr = decodedStr.replaceAll("\\_", "/");
        decodedStr = appendEqualSymbol(decodedStr);

        try {
            //Sun公司（抑或Oracle）未公开的Base64类：BASE64Encoder
            if("sun.misc.BASE64".equalsIgnoreCase(base64Type))
            	return Base64SunMiscUtil.decode(decodedStr);

            return Base64CoreUtil.decode(decodedStr);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解码Base64。
     * 
     * @param base64Str Base64字符串。
     * @return 解码后的字节数组。
     */
	private static byte[] decodeByJavaUtilBase64(String base64Str) {
		// If "-" or "_" is present, CR and LF are stripped and the URL decoder is used. Otherwise
		// an LF selects the MIME decoder, and "/", "+" or "=" selects the basic decoder. Text
		// without any of these falls through to the URL decoder, which also accepts missing
		// padding.
		if(base64Str.indexOf('-')>-1 || base64Str.indexOf('_')>-1) base64Str = replaceAllCrLfSymbol(base64Str);
		else {
            if(base64Str.indexOf('\n')>-1) return Base64.getMimeDecoder().decode(base64Str);
            if(base64Str.indexOf('/')>-1 || base64Str.indexOf('+')>-1 || base64Str.indexOf('=')>-1) return Base64.getDecoder().decode(base64Str);
		}
		return Base64.getUrlDecoder().decode(base64Str);
	}

    /**
     * 在base64字符后追加“=”。
     * 
     * @param base64Str Base64字符串。
     * @return 追加完的字符串。
     */
    public static String appendEqualSymbol(String base64Str){
        // Null or blank input yields "" rather than null.
        if(base64Str==null || "".equals(base64Str.trim())) return "";

        base64Str = base64Str.trim();
        final String symbol = "====";

        // When a line break exists, only the text after the last one is padded, so the earlier
        // full MIME lines are not touched.
        int idx = base64Str.lastIndexOf("\n");  //换行符索引

        if(idx <= -1){
            // The pad count is (4 - length % 4) % 4, so a length of 6 gets "==" and a length of 8
            // gets nothing.
            idx = (4-base64Str.length()%4)%4;
            base64Str = base64Str + symbol.substring(0, idx);
        }else{
            idx ++;  //跳过换行符，换行符归入头部
            String tailsStr = base64Str.substring(idx);

            int padLength = (4-tailsStr.length()%4)%4;
            tailsStr = tailsStr + symbol.substring(0, padLength);

            String headStr = base64Str.substring(0, idx);
            base64Str = headStr + tailsStr;
        }
        return base64Str;
    }

    /**
     * 去除文本（\r\n=剩余文本）换行符。
     * 
     * @param text 要去换行符的文本。
     * @return 去除换行符后的文本。
     */
    public static String replaceAllCrLfSymbol(String text){
        // Removes CRLF pairs if any exist, otherwise lone LFs, and then any remaining CR.
        if(text.indexOf("\r\n")>-1) text = text.replaceAll("\\\r\\\n", "");
        else if(text.indexOf('\n')>-1) text = text.replaceAll("\\\n", "");
        if(text.indexOf('\r')>-1) text = text.replaceAll("\\\r", "");
        return text;
    }

}
