/*
 * Wraps whole-string regex matching and applies it to fixed patterns for e-mail addresses, hex
 * code lists, decimal numbers, and file names or paths.
 */
package com.daltania.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Title: RegexUtil.java</p>
 * <p>Description: 正则表达式工具类</p>
 */

public final class RegexUtil {

	private RegexUtil() {
    }

    public static boolean regexMatcher(String regex, String input) {
    	return regexMatcher(regex, -1, input);
    }

    /**
     * A flags value of -1 compiles without flags, and the pattern is compiled on every call. When
     * both regex and input are null the result is true; when only one is null it is false.
     */
    public static boolean regexMatcher(String regex, int flags, String input) {
        if (regex != null && input != null) {
            Pattern pattern = flags != -1 ? Pattern.compile(regex, flags) : Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            return matcher.matches();
        } else {
            return regex == null && input == null;
        }
    }

    public static boolean isEmail(String str) {
    	if (str == null || "".equals(str.trim()) || str.length() < 5 || str.indexOf('@') < 1 || str.indexOf('.') < 1 || str.endsWith("@") || str.endsWith(".")) {
    		return false;
    	}
    	String pattern = "^(\\w|\\.|-|\\+)+@(\\w|-)+(\\.(\\w|-)+)+$";
    	return regexMatcher(pattern, str);
    }

    public static boolean isDtc(String dtc) {
        // Accepts four comma-separated hex codes, for example 0x1A,0x2B,0x3C,0x4D; null gives
        // false.
        String pattern = "^(0)+(x|X)+([a-fA-F0-9]{2})+((,0)+(x|X)+([a-fA-F0-9]{2})){3}+$";
        return regexMatcher(pattern, dtc);
    }

    public static boolean isNumber(String str) {
        // An optional minus, digits and an optional fraction: "5", "12" and "1.5" match.
        String pattern = "^(\\-)?\\d+(\\.\\d+)?$";
        return regexMatcher(pattern, str);
    }

    public final static String ENGLISH_FILE_PATH_REGEX = "^[A-Za-z0-9\\.\\-\\_\\/\\~@#\\$\\^\\&\\(\\)\\+\\{\\}\\`\\=\\[\\]\\;\\']+$";
    /**
     * Slashes are allowed here but not in file names, and both patterns reject spaces, backslashes
     * and the empty string.
     */
    public static boolean isEnglishFilePath(String path) {
        return regexMatcher(ENGLISH_FILE_PATH_REGEX, path);
    }
    
    public final static String ENGLISH_FILE_NAME_REGEX = "^[A-Za-z0-9\\.\\-\\_\\~@#\\$\\^\\&\\(\\)\\+\\{\\}\\`\\=\\[\\]\\;\\']+$";
    public static boolean isEnglishFileName(String fileName) {
        return regexMatcher(ENGLISH_FILE_NAME_REGEX, fileName);
    }

}
