/*
 * Static string helpers used across the program: null-tolerant trimming and blank tests,
 * conversion between strings and bytes (UTF-8 unless told otherwise), identifier case conversion,
 * parsing of booleans, lists and flat JSON, indented printing of nested maps, collections and
 * properties, padding and masking, random strings, hex formatting, HTML entity escaping and Base64
 * character checks. The class keeps no state beyond constants filled once by static initializers.
 * Most short overloads delegate to a fuller variant after putting a default in place of a null
 * argument. printMap, printProperties and printCollection call one another recursively, adding two
 * spaces of indent for each nesting level.
 */
package com.daltania.util;

import com.daltania.exception.DaltaniaRuntimeException;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtil {

    public static final String CHAR_SET_NAME = "UTF-8";

    /**
     * Resolved once at class load. CHAR_SET refers to this same instance, so the Charset-based and
     * name-based overloads agree on UTF-8.
     */
    public static final Charset UTF_8 = Charset.forName(CHAR_SET_NAME);

    public static final Charset CHAR_SET = UTF_8;

    public static final String EMPTY = "";

    public static final String[] EMPTY_STRING_ARR = new String[0];

    private static final String RANDOM_DEFAULT_CAPTCHA_STR = "123456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";

    private static final String RANDOM_DEFAULT_STR = "123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * Lowercase fragments that isSecrecyItem searches for as substrings. They are filled once in
     * the static block below, and no method shown changes them.
     */
    private static final Set<String> SECRECY_ITEM_SET = new HashSet<String>();

    static {
        SECRECY_ITEM_SET.add("passwd");
        SECRECY_ITEM_SET.add("password");
        SECRECY_ITEM_SET.add("secrecy");
    }

    public static final String LINE_SEPARATOR;

    static {
        // System.getProperty may throw SecurityException when a security manager denies access.
        // That error is swallowed, and the value then falls back to "\n" below, just as it does
        // when the property is absent or empty.
        String lineSeparator = EMPTY;
        try {
            lineSeparator = System.getProperty("line.separator");
        } catch (Exception e) {
            //ignore
        }
        if (lineSeparator == null || EMPTY.equals(lineSeparator)) {
            lineSeparator = "\n";
        }

        LINE_SEPARATOR = lineSeparator;
    }

    /**
     * Private, so the class is only used through its static members.
     */
    private StrUtil() {
    }

    /**
     * 如果字符串是null或者""，返回true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 如果字符串是null或者全是空白字符，返回true
     */
    public static boolean isBlank(String s) {
        // Uses Character.isWhitespace, so tabs, line breaks and the full-width space count as
        // blank.
        if (s == null) {
            return true;
        }

        int len = s.length();
        if (len == 0) {
            return true;
        }

        char ch;
        for (int i = 0; i < len; i++) {
            ch = s.charAt(i);

            if (Character.isWhitespace(ch)) {
                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * 如果字符串是null，返回""
     */
    public static String trim(String s) {
        // String.trim removes only characters at or below U+0020. A string that isBlank reports as
        // blank, such as a lone full-width space, can therefore survive trim unchanged.
        return s == null ? EMPTY : s.trim();
    }

    /**
     * 如果字符串是null，返回""
     */
    public static String trim(StringBuffer s) {
        return s == null ? EMPTY : trim(s.toString());
    }

    /**
     * 如果字符串是null，返回""
     */
    public static String trim(StringBuilder s) {
        return s == null ? EMPTY : trim(s.toString());
    }

    /**
     * 如果字符串是null，返回""
     * <p>
     * 如果指定trimStr，则反复去掉开头和结尾的完整trimStr。
     */
    public static String trim(String s, String trimStr) {
        if (s == null) {
            return EMPTY;
        }

        // Outer whitespace is trimmed first, and trimStr is trimmed as well. Example: s=" --a-- "
        // with trimStr "-" becomes "--a--", and then each leading and each trailing "-" is
        // stripped, giving "a". Whitespace exposed by stripping is not trimmed again: "- a -"
        // becomes " a ".
        String result = s.trim();

        if (trimStr == null || "".equals(trimStr.trim())) {
            return result;
        }

        trimStr = trimStr.trim();
        int len = trimStr.length();
        // Removes whole copies of trimStr only, so a partial copy at either end is kept. Once
        // result is empty, startsWith fails on the non-empty trimStr and the loop stops.
        while (result.startsWith(trimStr)) {
            result = result.substring(len);
        }

        while (result.endsWith(trimStr)) {
            result = result.substring(0, result.length() - len);
        }

        return result;
    }

    /**
     * 将字符串，按照默认字符集转成字节数组。
     * 如果字符串是null，返回null
     * 如果字符串是""，返回长度为0的字节数组
     */
    public static byte[] strToBytes(String s) {
        // Passing null lets the two-argument form choose UTF-8.
        return strToBytes(s, null);
    }

    /**
     * 将字符串，按照指定字符集转成字节数组。
     * 如果字符集为null或者""，则默认采用UTF-8
     * 如果字符串是null，返回null
     * 如果字符串是""，返回长度为0的字节数组
     */
    public static byte[] strToBytes(String s, String charsetName) {
        // The default charset is resolved before the null check; an unknown name is rethrown
        // wrapped in DaltaniaRuntimeException.
        if (charsetName == null || "".equals(charsetName.trim())) {
            charsetName = CHAR_SET_NAME;
        }

        if (s == null) {
            return null;
        }

        // An empty string returns a fresh zero-length array without using the charset at all.
        if ("".equals(s)) {
            return new byte[0];
        }

        try {
            return s.getBytes(charsetName);
        } catch (Exception e) {
            throw new DaltaniaRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 将字节数组，按照默认字符集转成字符串。
     */
    public static String bytesToStr(byte[] bytes) {
        // Delegates to the Charset overload. Unlike the String-name overload, it cannot fail on an
        // unknown charset name.
        return bytesToStr(bytes, CHAR_SET);
    }

    /**
     * 将字节数组，按照指定字符集转成字符串。
     * 如果字符集为null或者""，则默认采用UTF-8
     * 如果参数字节数组是null，返回""
     */
    public static String bytesToStr(byte[] bytes, String charsetName) {
        if (charsetName == null || "".equals(charsetName.trim())) {
            charsetName = StrUtil.CHAR_SET_NAME;
        }

        // Unlike strToBytes, a null array gives "" rather than null, so null and empty input
        // cannot be told apart from the result.
        if (bytes == null || bytes.length <= 0) {
            return "";
        }

        try {
            // Malformed byte sequences do not throw here, because new String replaces them with
            // the charset's replacement character. Only an unsupported charset name reaches the
            // catch.
            return new String(bytes, charsetName);
        } catch (Exception e) {
            throw new DaltaniaRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Same contract as the name-based overload, but it takes a resolved Charset, so there is no
     * exception path. A null charset means UTF-8.
     */
    public static String bytesToStr(final byte[] bytes, Charset charset) {
        if (charset == null) {
            charset = StrUtil.CHAR_SET;
        }
        if (bytes != null && bytes.length > 0) {
            return new String(bytes, charset);
        } else {
            return "";
        }
    }

    /**
     * 将字节组转为字符串，类似：[1, 22, 84, 12, -14]
     */
    public static String byteArrToByteArrStr(final byte[] bytes) {
        return byteArrToByteArrStr(bytes, 10, ", ", false);
    }

    /**
     * 将字节组转为字符串，类似：[0x1, 0x22, 0x54, 0xC, 0xF2]
     */
    public static String byteArrToByteArrHexStr(final byte[] bytes) {
        return byteArrToByteArrStr(bytes, 16, ", ", true);
    }

    /**
     * 将字节组转为字符串，类似：0x1|0x22|0x54|0xC|0xF2
     */
    public static String byteArrToByteArrHexStr(final byte[] bytes, final String split) {
        return byteArrToByteArrStr(bytes, 16, split, true);
    }

    /**
     * Writes "null" for a null array and "[]" for an empty one. Only radix 16 is handled
     * specially. Any other radix prints each byte in signed decimal, for example -14, and
     * keepXPrefix is then ignored. In hex mode each byte goes through ByteAndHexUtil.byteToHex and
     * is uppercased with Locale.US.
     */
    public static String byteArrToByteArrStr(final byte[] bytes, int radix, final String split, final boolean keepXPrefix) {
        StringBuilder sb = new StringBuilder();

        final int length = bytes == null ? 0 : bytes.length;
        if (bytes == null) {
            sb.append("null");
            return sb.toString();
        }

        sb.append("[");
        for (int i = 0; i < length; i++) {
            if (radix == 16) {
                if (keepXPrefix) {
                    sb.append("0x");
                }
                sb.append(ByteAndHexUtil.byteToHex(bytes[i]).toUpperCase(Locale.US));
            } else {
                sb.append(bytes[i]);
            }
            // The separator goes only between elements, so a one-element array prints as [5] with
            // no separator.
            if (i < length - 1) {
                sb.append(split);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 将字符串的首字符进行大写
     */
    public static String toFirstUpperCase(String s) {
        if (isBlank(s)) {
            return s;
        }

        final char c = s.charAt(0);
        // Codes 97 to 122 are ASCII a–z. Any other first character, including accented letters and
        // digits, passes through untouched.
        if (c > 96 && c < 123) {
            return (s.charAt(0) + "").toUpperCase(Locale.US) + s.substring(1);
        }

        return s;
    }

    /**
     * 将字符串的首字符进行小写
     */
    public static String toFirstLowerCase(String s) {
        if (isBlank(s)) {
            return s;
        }

        final char c = s.charAt(0);
        // Codes 65 to 90 are ASCII A–Z. Only those are lowered.
        if (c > 64 && c < 91) {
            return (s.charAt(0) + "").toLowerCase(Locale.US) + s.substring(1);
        }

        return s;
    }

    /**
     * 将字符串转成类的属性名。
     * 如：UserRequest的属性名，就是userRequest
     * Abc_def_gh 转为 abcDefGh
     * Abc-def-gh 转为 abcDefGh
     */
    public static String toClassPropertyName(String name) {
        // Inherits the NullPointerException that toClassName throws on blank input. Example:
        // "USER_ID" contains '_' and is lowercased to "user_id". It is split into "user" and "id",
        // joined as "UserId", and then the first letter is lowered, giving "userId".
        return toFirstLowerCase(toClassName(name));
    }

    /**
     * 将字符串转成类名。
     * Abc_def_gh 转为 AbcDefGh
     * Abc-def-gh 转为 AbcDefGh
     */
    public static String toClassName(String name) {
        // Blank input throws NullPointerException rather than returning "". The steps below run in
        // order: remove spaces, strip edge separators, lowercase all-caps or separated names,
        // split on '-', '_' and '$', capitalize each part, then normalize runs of capitals.
        if (isBlank(name)) {
            throw new NullPointerException("");
        }

        //去掉空格（包括全角空格）
        name = name.trim();
        // replaceAll takes a regex, but a lone space or full-width space has no special meaning
        // there. Every occurrence is removed, not just those at the ends.
        name = name.replaceAll(" ", EMPTY);
        name = name.replaceAll("　", EMPTY);

        //将头部的"_"、"-"、"$"去掉
        while (name.startsWith("_") || name.startsWith("-") || name.startsWith("$")) {
            // Removes any mix of leading '_', '-' and '$', so "_$-abc" becomes "abc". A name made
            // only of these characters ends up as "" and is returned as empty below.
            name = name.substring(1);
        }

        //将尾部的"_"、"-"去掉
        while (name.endsWith("_") || name.endsWith("-") || name.startsWith("$")) {
            // Trailing '_' and '-' are stripped one character at a time. When only one character
            // is left, the method returns "" at once.
            if (name.length() <= 1) {
                return EMPTY;
            }

            name = name.substring(0, name.length() - 1);
        }

        if ("".equals(name)) {
            return EMPTY;
        } else if (name.length() == 1) {
            // A single remaining character is returned uppercased and skips the split and run
            // handling, so "x" gives "X".
            return name.toUpperCase(Locale.US);
        }

        //将全大写，转成全小写
        if (RegexUtil.regexMatcher("^[A-Z]{2,65535}$", name)) {
            // An all-capitals name of two or more letters, such as "ABC", is lowercased here. It
            // then becomes "Abc" instead of being treated as a run of capitals below.
            name = name.toLowerCase(Locale.US);
        }

        //将带有"-"、"_"、"$"的，全部替换成小写
        if (name.indexOf('-') > -1 || name.indexOf('_') > -1 || name.indexOf('$') > -1) {
            // Once any separator is present, the whole name is lowercased and the case inside each
            // part is lost. For example, "myURL_name" ends up as "MyurlName".
            name = name.toLowerCase(Locale.US);
        }

        // Splits on each single '-', '_' or '$'. Consecutive separators produce empty parts, and
        // toFirstUpperCase returns those unchanged as "". So "a__b" joins to the same "AB" as
        // "a_b".
        String[] temps = name.split("\\-|\\_|\\$");

        String className = "";
        for (String temp : temps) {
            className += toFirstUpperCase(temp);
        }

        //将className中连续的大写字母，转为首字母大写、中间字母小写的形式，
        //最后一个字母的大小写由其后面的字符决定
        final Pattern uWordPtn = Pattern.compile("[A-Z]{2,65535}");
        final Matcher uWordMtch = uWordPtn.matcher(className);

        int classNameLen = className.length();

        // find() scans the text that className held when the matcher was built. Each replacement
        // has the same length as the run it replaces, so classNameLen stays valid throughout the
        // loop.
        while (uWordMtch.find()) {
            String uWord = uWordMtch.group();

            final int uWLen = uWord.length();
            final int startIdx = className.indexOf(uWord);
            final int endIdx = startIdx + uWLen;

            final StringBuilder classNameSb = new StringBuilder(uWord.length() + 10);
            for (int i = startIdx; i < endIdx - 1; i++) {
                if (i == startIdx) {
                    classNameSb.append(className.charAt(i));
                } else {
                    classNameSb.append((char) (className.charAt(i) + 32));
                }
            }

            if (endIdx == classNameLen) {
                // A run that ends the name is lowered completely after its first letter, so
                // "UserID" becomes "UserId".
                classNameSb.append((char) (className.charAt(endIdx - 1) + 32));

            } else if (className.charAt(endIdx) >= 'a' && className.charAt(endIdx) <= 'z') {
                //下一个字符是小写字符：连续大写不少于3个时，保留最后一个大写字符
                if (uWLen >= 3) {
                    // With three or more capitals before a lowercase letter, the last capital
                    // starts the next word. "HTTPServer" has the run "HTTPS" followed by 'e', so
                    // it becomes "HttpServer".
                    classNameSb.append(className.charAt(endIdx - 1));

                } else {
                    // A two-letter run before a lowercase letter is lowered, so "IDs" becomes
                    // "Ids".
                    classNameSb.append((char) (className.charAt(endIdx - 1) + 32));
                }
            } else if (className.charAt(endIdx) >= '0' && className.charAt(endIdx) <= '9') {
                //下一个字符是数字：最后一个字符转为小写
                classNameSb.append((char) (className.charAt(endIdx - 1) + 32));
            } else {
                // Any other following character, such as '.', leaves the last capital as it is, so
                // "AB.c" stays "AB.c".
                classNameSb.append(className.charAt(endIdx - 1));
            }

            // replaceFirst treats uWord as a regex, but a run of capital letters contains no
            // metacharacters. It replaces the first occurrence literally.
            className = className.replaceFirst(uWord, classNameSb.toString());
        }

        return className;
    }

    public static Set<String> toLowerCaseSet(final String[] strs) {
        final int len = strs == null ? -1 : strs.length;

        if (len <= 0) {
            // Null or empty input returns the shared immutable Collections.emptySet(). Callers
            // must not add to the result in that case.
            return Collections.emptySet();
        }

        // Capacity is sized for the default 0.75 load factor: 3 elements give 5. A null element
        // throws NullPointerException at toLowerCase.
        Set<String> result = new HashSet<String>(len * 100 / 75 + 1);
        for (final String s : strs) {
            result.add(s.toLowerCase(Locale.US));
        }

        return result;
    }

    /**
     * 转换成URL，如果字符串不符合URL标准，返回null
     */
    public static URL toUrl(String s) {
        // Null or "" throws NullPointerException. Any other string that the URL constructor
        // rejects, such as one without a known protocol, returns null instead.
        if (s == null || "".equals(s)) {
            throw new NullPointerException("s==null");
        }

        URL result;

        try {
            result = new URL(s);
        } catch (Exception e) {
            return null;
        }

        return result;
    }

    /**
     * 能够处理的字符串有：
     * false, no, 0
     * true,yes,y,1
     * 使用默认值
     */
    public static boolean toBoolean(String s, boolean defaultValue) {
        if (isBlank(s)) {
            return defaultValue;
        }

        s = trim(s);

        // Numbers are compared exactly after trimming: " 1 " matches, but "01" and "2" fall
        // through to defaultValue. Word forms ignore case. "y" counts as true, but "n" is not
        // recognized and returns defaultValue.
        if ("false".equalsIgnoreCase(s) || "no".equalsIgnoreCase(s) || "0".equals(s)) {
            return false;
        }

        if ("true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s) || "1".equals(s)) {
            return true;
        }

        return defaultValue;
    }

    /**
     * 能够处理的字符串有：
     * false, no, 0
     * true,yes,y,1
     * 默认为false
     */
    public static boolean toBoolean(final String s) {
        return toBoolean(s, false);
    }

    public static boolean toBoolean(int status) {
        // Any status of 1 or more is true. Zero and negative values are false.
        return status >= 1 ? true : false;
    }

    /**
     * 默认为空格
     */
    public static char toChar(final String s) {
        return toChar(s, ' ');
    }

    public static char toChar(final String s, final char defaultValue) {
        // A null s throws inside the try and is swallowed, so null and "" both return
        // defaultValue. Longer strings return their first char.
        char ch = defaultValue;
        try {
            String tmp = s;
            if (tmp.length() > 1) {
                tmp = tmp.substring(0, 1);
            }
            if (tmp.length() == 1) {
                ch = tmp.charAt(0);
            }
        } catch (Exception e) {
            //ignore
        }
        return ch;
    }

    /**
     * 将List转成字符串。
     *
     * @param ls        带拆分字符串的List
     * @param splitChar 拆分字符串
     */
    public static String listToString(final List<?> ls, String splitChar) {
        if (ls == null || ls.isEmpty()) {
            return "";
        }

        if (splitChar == null) {
            splitChar = "";
        }

        final int splLen = splitChar.length();

        final StringBuilder sb = new StringBuilder(1000);
        // Each element is appended through StringBuilder.append(Object), so null elements print as
        // "null". The separator is put before every element.
        for (final Object ob : ls) {
            sb.append(splitChar).append(ob);
        }

        // Removes the extra leading separator. Example: [a, b] with "," builds ",a,b", and
        // deleting one "," gives "a,b".
        if (splLen > 0) {
            sb.delete(0, splLen);
        }

        return sb.toString();
    }

    /**
     * 得到字符串采用参数字符集编码后的字节数组的长度
     * 如S为null，则返回-1
     * 如S为""，则返回0
     * 如S不是null和""，则返回字节数组长度
     */
    public static int getByteArrLength(final String s, Charset charset) {
        if (charset == null) {
            charset = StrUtil.CHAR_SET;
        }

        if (s == null) {
            return -1;
        }

        // getBytes yields 0 for "" and counts every encoded byte. For example, "é" has length 2 in
        // UTF-8.
        final int length = s.getBytes(charset).length;

        return length;
    }

    /**
     * 得到字符串采用UTF-8字符集编码后的字节数组的长度
     * 如S为null，则返回-1
     * 如S为""，则返回0
     * 如S不是null和""，则返回字节数组长度
     *
     * @see #getByteArrLength(String, Charset)
     */
    public static int getByteArrLength(final String s) {
        return getByteArrLength(s, null);
    }

    /**
     * 将字符串进行URLEncoder.encode(s, "UTF-8")
     */
    public static String urlEncoder(final String s) {
        if (s == null || s.isEmpty()) {
            return EMPTY;
        }

        String result;
        try {
            // URLEncoder uses form encoding, so a space becomes "+", not "%20". Null and "" both
            // return "" before this point.
            result = URLEncoder.encode(s, CHAR_SET_NAME);
        } catch (Throwable e) {
            throw new DaltaniaRuntimeException("urlEncoder: s=" + s, e);
        }

        return result;
    }

    /**
     * 将字符串进行URLDecoder.decode(s, "UTF-8")
     */
    public static String urlDecoder(final String s) {
        if (s == null || s.isEmpty()) {
            return EMPTY;
        }

        String result;
        try {
            // "+" decodes to a space, and a malformed "%" sequence is rethrown wrapped in
            // DaltaniaRuntimeException.
            result = URLDecoder.decode(s, CHAR_SET_NAME);
        } catch (Throwable e) {
            throw new DaltaniaRuntimeException("urlDecoder: s=" + s, e);
        }

        return result;
    }

    /**
     * 当传入为null，则返回null
     * 当传入为isEmpty，则返回""
     * 其他，则根据map内容进行打印
     */
    public static String printMap(final Map<?, ?> map) {
        final String splStr = "";
        return printMap(map, splStr);
    }

    /**
     * 当传入为null，则返回null
     * 当传入为isEmpty，则返回""
     * 其他，则根据map内容进行打印
     *
     * @param splStr 前辍的拆分字符
     */
    public static String printMap(final Map<?, ?> map, final String splStr) {

        // Each entry becomes one line, "key = value", followed by LINE_SEPARATOR and prefixed by
        // splStr. Nested Map or Collection values start on a new line and are printed recursively
        // with two more spaces of indent.
        if (map == null) {
            return null;
        }

        if (map.isEmpty()) {
            return "";
        }

        int splStrLen = splStr == null ? 0 : splStr.length();
        // Stops recursing once splStr reaches 40 characters, which is 20 levels of two-space
        // indent. The map is then printed with its own toString.
        if (splStrLen / 2 >= 20) {
            return map.toString();
        }

        final StringBuilder sb = new StringBuilder(1000);

        Iterator<?> iterator = map.entrySet().iterator();

        // Trace for a map that iterates a=1 and then b={c=2}: the output is "a = 1", a line break,
        // "b = ", a line break, "  c = 2", and then two line breaks.
        while (iterator.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();

            //key是Map、Collection、Properties时，value前面也加上前辍
            boolean args = true;

            if (key instanceof Map) {
                sb.append(printMap((Map<?, ?>) key, splStr + "  "));

            } else if (key instanceof Collection) {
                sb.append(printCollection((Collection<?>) key, splStr + "  "));

            } else if (key instanceof Properties) {
                sb.append(printProperties((Properties) key, splStr + "  "));

            } else {
                if (key != null && key.getClass().isArray()) {
                    // Array keys go through arrayToString, so their contents print instead of the
                    // array's identity string.
                    sb.append(splStr).append(arrayToString(key));
                } else {
                    sb.append(splStr).append(key);
                }

                args = false;
            }

            sb.append(" = ");

            if (value instanceof Map) {
                // The nested printer prefixes each of its own lines with the deeper indent. Only
                // the first line gets the extra splStr here, when args is true.
                sb.append(LINE_SEPARATOR).append(args ? splStr : EMPTY).append(printMap((Map<?, ?>) value, splStr + "  "));

            } else if (value instanceof Collection) {
                sb.append(LINE_SEPARATOR).append(args ? splStr : EMPTY).append(printCollection((Collection<?>) value, splStr + "  "));

            } else if (value instanceof Properties) {
                sb.append(LINE_SEPARATOR).append(args ? splStr : EMPTY).append(printProperties((Properties) value, splStr + "  "));

            } else if (value != null && value.getClass().isArray()) {
                sb.append(args ? splStr : EMPTY).append(arrayToString(value));

            } else {
                sb.append(args ? splStr : EMPTY).append(value);
            }

            sb.append(LINE_SEPARATOR);
        }

        return sb.toString();
    }

    /**
     * 当传入为null，则返回null
     * 当传入为isEmpty，则返回""
     * 其他，则根据properties内容进行打印
     */
    public static String printProperties(final Properties properties) {
        final String splStr = "";
        return printProperties(properties, splStr);
    }

    /**
     * 当传入为null，则返回null
     * 当传入为isEmpty，则返回""
     * 其他，则根据properties内容进行打印
     *
     * @param splStr 前辍的拆分字符
     */
    public static String printProperties(final Properties properties, final String splStr) {

        // Follows the same layout rules as printMap, applied to the Properties entry set. Entries
        // appear in whatever order that set returns, which Properties does not tie to insertion
        // order.
        if (properties == null) {
            return null;
        }

        if (properties.isEmpty()) {
            return "";
        }

        int splStrLen = splStr == null ? 0 : splStr.length();
        // Uses the same 20-level depth cap as printMap.
        if (splStrLen / 2 >= 20) {
            return properties.toString();
        }

        final StringBuilder sb = new StringBuilder(1000);

        Iterator<?> iterator = properties.entrySet().iterator();

        while (iterator.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();

            //key是Map、Collection、Properties时，value前面也加上前辍
            boolean args = true;

            if (key instanceof Map) {
                sb.append(printMap((Map<?, ?>) key, splStr + "  "));

            } else if (key instanceof Collection) {
                sb.append(printCollection((Collection<?>) key, splStr + "  "));

            } else if (key instanceof Properties) {
                sb.append(printProperties((Properties) key, splStr + "  "));

            } else {
                if (key != null && key.getClass().isArray()) {
                    sb.append(splStr).append(arrayToString(key));
                } else {
                    sb.append(splStr).append(key);
                }

                args = false;
            }

            sb.append(" = ");

            if (value instanceof Map) {
                sb.append(LINE_SEPARATOR).append(args ? splStr : EMPTY).append(printMap((Map<?, ?>) value, splStr + "  "));

            } else if (value instanceof Collection) {
                sb.append(LINE_SEPARATOR).append(args ? splStr : EMPTY).append(printCollection((Collection<?>) value, splStr + "  "));

            } else if (value instanceof Properties) {
                sb.append(LINE_SEPARATOR).append(args ? splStr : EMPTY).append(printProperties((Properties) value, splStr + "  "));

            } else if (value != null && value.getClass().isArray()) {
                sb.append(args ? splStr : EMPTY).append(arrayToString(value));

            } else {
                sb.append(args ? splStr : "").append(value);
            }

            sb.append(LINE_SEPARATOR);
        }

        return sb.toString();
    }

    /**
     * 当传入为null，则返回null
     * 当传入为isEmpty，则返回""
     * 其他，则根据collection内容进行打印
     */
    public static String printCollection(final Collection<?> collection) {
        final String splStr = "";
        return printCollection(collection, splStr);
    }

    /**
     * 当传入为null，则返回null
     * 当传入为isEmpty，则返回""
     * 其他，则根据collection内容进行打印
     *
     * @param splStr 前辍的拆分字符
     */
    public static String printCollection(final Collection<?> collection, final String splStr) {
        // Null returns null and an empty collection returns "". Otherwise each element gets its
        // own line prefixed by splStr.
        if (collection == null) {
            return null;
        }

        if (collection.isEmpty()) {
            return "";
        }

        int splStrLen = splStr == null ? 0 : splStr.length();
        // Uses the same 20-level depth cap as printMap, falling back to the collection's own
        // toString.
        if (splStrLen / 2 >= 20) {
            return collection.toString();
        }

        final StringBuilder sb = new StringBuilder(1000);
        for (final Object ob : collection) {
            if (ob instanceof Map) {
                // A nested container is preceded by a line break and printed one level deeper. For
                // example, [[x]] prints as a line break, "  x", and then two line breaks.
                sb.append(LINE_SEPARATOR).append(splStr).append(printMap((Map<?, ?>) ob, splStr + "  "));

            } else if (ob instanceof Collection) {
                sb.append(LINE_SEPARATOR).append(splStr).append(printCollection((Collection<?>) ob, splStr + "  "));

            } else if (ob instanceof Properties) {
                sb.append(LINE_SEPARATOR).append(splStr).append(printProperties((Properties) ob, splStr + "  "));

            } else if (ob != null && ob.getClass().isArray()) {
                sb.append(splStr).append(arrayToString(ob));

            } else {
                sb.append(splStr).append(ob);
            }

            sb.append(LINE_SEPARATOR);
        }

        return sb.toString();
    }

    private static String arrayToString(Object array) {
        // Object arrays go straight to deepToString, so nested arrays print their contents.
        if (array instanceof Object[]) {
            return Arrays.deepToString((Object[]) array);
        }
        // A primitive array is wrapped in a one-element Object[] because deepToString accepts only
        // Object[]. The outer brackets are then cut off, so int[]{1, 2} goes from "[[1, 2]]" to
        // "[1, 2]".
        String s = Arrays.deepToString(new Object[]{array});
        return s.substring(1, s.length() - 1);
    }

    /**
     * 长度不够的字符串，添加padStr
     *
     * @param length 长度
     * @param padStr 如果为null，则返回str
     * @param str    如果为null，则为EMPTY
     * @param left   true时str放在左边（在右边添加padStr）
     *               false时str放在右边（在左边添加padStr）
     */
    public static String formatString(final int length, final String padStr, final String str, final boolean left) {
        if (padStr == null) {
            // A null padStr returns str unchanged, even when str is null.
            return str;
        }

        String tmpStr = str == null ? EMPTY : str;

        StringBuffer sb = new StringBuffer();

        if (tmpStr.length() >= length) {
            // Strings at or above length are cut to length. A negative length makes substring
            // throw StringIndexOutOfBoundsException.
            return tmpStr.substring(0, length);
        }

        int addCount = length - tmpStr.length();

        // padStr is appended once per missing character. With length 5, padStr "0", str "42" and
        // left false, the result is "00042". A padStr with more than one character makes the
        // result longer than length.
        for (int i = 0; i < addCount; i++) {
            sb.append(padStr);
        }

        if (left) {
            sb.insert(0, tmpStr);
        } else {
            sb.append(tmpStr);
        }

        return sb.toString();
    }

    /**
     * 超过长度的字符串，截断后在结尾添加padStr
     *
     * @see #formatString(int, String, String, boolean)
     */
    public static String formatString(final int length, final String padStr, final String str) {
        // Null str or a non-positive length gives "", and strings within length are returned
        // unchanged.
        if (str == null || length <= 0) {
            return EMPTY;
        }

        if (str.length() <= length) {
            return str;
        }

        String myPadStr = padStr == null ? EMPTY : padStr;

        // Keeps length minus padStr.length() characters and then adds padStr, so the result has
        // exactly length characters. With length 6, padStr "..." and "abcdefgh", the result is
        // "abc...". A padStr longer than length gives substring a negative end, which throws.
        return str.substring(0, length - myPadStr.length()) + myPadStr;
    }

    /**
     * 生成一个指定长度，且由同一个字符组成的字符串
     */
    public static String generatedString(final int length, final char str) {
        StringBuffer sb = new StringBuffer();

        // A length of zero or less yields "".
        for (int i = 0; i < length; i++) {
            sb.append(str);
        }

        return sb.toString();
    }

    /**
     * 将指定字符串，按指定字符串，全部拆分、取trim()后，
     * 放入到返回的List中。
     */
    public static List<String> strToList(final String s, final String splitChar, final boolean sort, final boolean distinct) {
        List<String> result = new ArrayList<String>();

        // Blank input returns an empty mutable list before splitChar is validated.
        if (isBlank(s)) {
            return result;
        }

        if (splitChar == null || "".equals(splitChar)) {
            throw new IllegalArgumentException("splitChar == null || \"\".equals(splitChar)");
        }

        // splitChar is a regular expression passed to String.split, so characters such as "|" or
        // "." must be escaped by the caller. split also drops trailing empty pieces.
        String[] arr = s.trim().split(splitChar);

        //将arr进行去空格
        for (String e : arr) {
            e = e.trim();
            if (isBlank(e)) {
                continue;
            }

            //判断是否需要排重
            if (distinct) {
                // distinct keeps the first occurrence, checked with List.contains. Example: " b, a
                // ,b,," with "," and both flags set gives b and a, which are then sorted to [a,
                // b].
                if (!result.contains(e)) {
                    result.add(e);
                }
            } else {
                result.add(e);
            }
        }

        //判断是否需要排序
        if (sort) {
            Collections.sort(result);
        }

        return result;
    }

    /**
     * 将int数组，变成一个Integer数组
     */
    public static Integer[] toIntegerArr(final int[] arr) {
        if (arr == null) {
            return null;
        }

        Integer[] result = new Integer[arr.length];

        for (int i = 0, len = arr.length; i < len; i++) {
            // Each element is boxed with new Integer, so the results are distinct objects, and ==
            // between equal values is false.
            result[i] = new Integer(arr[i]);
        }

        return result;
    }

    /**
     * 将long数组，变成一个Long数组
     */
    public static Long[] toLongArr(final long[] arr) {
        if (arr == null) {
            return null;
        }

        Long[] result = new Long[arr.length];

        for (int i = 0, len = arr.length; i < len; i++) {
            // Each element is boxed with new Long, so equal values are distinct objects.
            result[i] = new Long(arr[i]);
        }

        return result;
    }

    /**
     * 将数组中的元素使用split拼接成字符串
     *
     * @param arr      数组，允许null
     * @param split    使用什么符号拆分，数组非空时不允许为null或""
     * @param start    是否开头也加上split
     * @param end      是否结尾也加上split
     * @param order    是否排序
     * @param distinct 是否去重
     * @return 转换后的结果字符串
     */
    public static String arrToStr(String[] arr, final String split, final boolean start, final boolean end, final boolean order, final boolean distinct) {
        if (arr == null || arr.length <= 0) {
            return EMPTY;
        }

        // Arrays.asList is backed by arr, so when order is true, listToStr sorts the caller's
        // array in place.
        String result = listToStr(Arrays.asList(arr), split, start, end, order, distinct);

        return result;
    }

    /**
     * 将List中的元素使用split拼接成字符串。
     * 如[张三, 李四]会被拼接成：张三,李四
     *
     * @param list     list，允许为null。每个元素都会进行trim()
     * @param split    使用什么符号拆分，list非空时不允许为null或""
     * @param start    是否开头也加上split
     * @param end      是否结尾也加上split
     * @param order    是否排序
     * @param distinct 是否去重
     * @return 转换后的结果字符串
     */
    public static String listToStr(final List<String> list, final String split, final boolean start, final boolean end, final boolean order, final boolean distinct) {
        StringBuilder sb = new StringBuilder(500);

        if (list == null || list.isEmpty()) {
            return EMPTY;
        }

        if (split == null || "".equals(split)) {
            throw new IllegalArgumentException("splitChar == null || \"\".equals(splitChar)");
        }

        if (order) {
            // Sorts the raw strings in the caller's list, in place and before trimming. An
            // unmodifiable list throws here. A null element throws NullPointerException, either
            // here or at trim below.
            Collections.sort(list);
        }

        // Holds each trimmed value already written, so distinct compares values after trim: " a"
        // and "a" count as duplicates.
        Set<String> set = new HashSet<String>();
        for (String e : list) {
            e = e.trim();

            if (isBlank(e)) {
                continue;
            }

            if (distinct) {
                if (!set.contains(e)) {
                    sb.append(split).append(e);
                    set.add(e);
                }
            } else {
                sb.append(split).append(e);
                set.add(e);
            }
        }

        if (!start && sb.length() >= 1) {
            // Every value was written with a leading split, so removing split.length() characters
            // drops the first one unless start is true. Example: [b, a] with ",", order on, start
            // off and end on: ",a,b" becomes "a,b" and then "a,b,".
            sb.delete(0, split.length());
        }

        if (end && sb.length() >= 1) {
            sb.append(split);
        }

        return sb.toString();
    }

    /**
     * 判断两个集合是否互斥（没有相同元素）。
     * 如有相同元素，则返回false；否则返回true
     */
    public static boolean isMutexCollection(Collection<?> colA, final Collection<?> colBOriginal) {
        if (colA == null || colBOriginal == null || colA.isEmpty() || colBOriginal.isEmpty()) {
            // A null or empty collection shares no element with anything, so the result is true.
            return true;
        }

        Collection<?> colB = colBOriginal;

        //size越小，循环判断的工作量就越小
        if (colA.size() > colB.size()) {
            Collection<?> colATmp = colA;
            colA = colB;
            colB = colATmp;
        }

        //判断2个集合中是否有相同元素
        for (Object obj : colA) {
            if (colB.contains(obj)) {
                return false;
            }
        }

        return true;
    }

    public static String mask(String s, final char maskChar, int startIdx, int endIdx) {
        final int length = s == null ? -1 : s.length();
        // Null and "" are returned unchanged.
        if (length <= 0) {
            return s;
        }

        // The indexes form a half-open range [startIdx, endIdx). Any invalid range replaces the
        // whole string with a single maskChar.
        if (startIdx < 0 || startIdx >= length || startIdx >= endIdx || endIdx > length) {
            return String.valueOf(maskChar);
        }

        final int maskLen = endIdx - startIdx;
        StringBuilder sb = new StringBuilder(maskLen * 100 / 75 + 1);
        sb.append(s.substring(0, startIdx));
        // Example: "abcdefgh" with '*', 2 and 5 keeps "ab", writes three '*', and keeps "fgh",
        // giving "ab***fgh".
        for (int idx = 0; idx < maskLen; idx++) {
            sb.append(maskChar);
        }
        sb.append(s.substring(endIdx));

        return sb.toString();
    }

    public static String mask(String s, int prefixLen, String mask, int suffixLen) {
        final int length = s == null ? -1 : s.length();
        if (length <= 0) {
            return s;
        }

        // Negative lengths count as 0, and a null mask counts as "".
        if (prefixLen < 0) {
            prefixLen = 0;
        }

        if (suffixLen < 0) {
            suffixLen = 0;
        }

        if (mask == null) {
            mask = EMPTY;
        }

        // If the kept prefix and suffix together would cover the whole string, s is returned
        // unmasked.
        if (prefixLen >= length || suffixLen >= length || prefixLen + suffixLen >= length) {
            return s;
        }

        // mask is inserted once, whatever the number of hidden characters. "abcdefgh" with 2, "**"
        // and 3 gives "ab**fgh".
        StringBuilder sb = new StringBuilder(s.substring(0, prefixLen));
        sb.append(mask);
        sb.append(s.substring(length - suffixLen));

        return sb.toString();
    }

    public static Charset getCharset(String charsetName) {
        if (charsetName == null || "".equals(charsetName.trim())) {
            return null;
        }

        Charset charset = null;
        try {
            // Names that Charset.forName rejects as illegal or unsupported are swallowed, so blank
            // and unknown names both return null. Callers must check for null.
            charset = Charset.forName(charsetName);
        } catch (Exception e) {
            //not handle
        }

        return charset;
    }

    public static String getLocaleStr() {
        String result = "en-US";

        try {
            Locale locale = Locale.getDefault();

            if (locale == null) {
                locale = Locale.US;
            }

            // Missing language and missing country fall back to "en" and "US" independently. A
            // default locale with language "fr" and no country yields "fr-US".
            String langStr = trim(locale.getLanguage());
            if ("".equals(langStr)) {
                langStr = "en";
            }

            String countryStr = trim(locale.getCountry());
            if ("".equals(countryStr)) {
                countryStr = "US";
            }

            result = langStr + (isBlank(countryStr) ? EMPTY : "-" + countryStr);
        } catch (Exception e) {
            //ingore
        }

        return result;
    }

    public static String getLocaleCountryCode() {
        String code = "CN";

        try {
            Locale locale = Locale.getDefault();

            // A default locale without a country returns "", not "CN". The "CN" value survives
            // only if this block throws.
            String codeFromJDK = trim(locale.getCountry());
            code = codeFromJDK;
        } catch (Exception e) {
            //ignore
        }

        return code;
    }

    /**
     * 获取规定长度的随机字符串，随机字符串中的字符，均来自指定的字符串
     *
     * @return 字符串中的字符全部都是来自randomSource
     */
    public static String getRand(String randomSource, int len) {
        final StringBuilder sb = new StringBuilder();
        final SecureRandom rand = new SecureRandom();

        // A null or empty source falls back to RANDOM_DEFAULT_STR. A len of zero or less yields
        // "".
        if (randomSource == null || randomSource.length() == 0) {
            randomSource = RANDOM_DEFAULT_STR;
        }

        final char[] randomCharArr = randomSource.toCharArray();

        for (int i = 0; i < len; i++) {
            // Each character is drawn independently, uniformly by position, so a character that
            // appears twice in the source is twice as likely. A new SecureRandom is created on
            // every call.
            sb.append(randomCharArr[rand.nextInt(randomCharArr.length)]);
        }

        return sb.toString();
    }

    /**
     * 获取规定长度的随机字符串，随机字符串中的字符，均来自123456789abcdefghijklmnopqrstuvwxyz
     *
     * @see #getRand(String, int)
     */
    public static String getRand(int len) {
        // Passing "" makes getRand use its default alphabet.
        return getRand("", len);
    }

    /**
     * 专门取得一个用来显示到图形验证码位图上的随机字符串
     */
    public static String getRandCaptchaValue(int len) {
        return getRand(RANDOM_DEFAULT_CAPTCHA_STR, len);
    }

    /**
     * 将int转成"0x" 开头，并且长度为偶数的HEX值（至少为2位）
     *
     * @param lowerCase true小写
     *                  false大写
     */
    public static String formatHexId(int n, boolean lowerCase) {
        // Integer.toHexString treats n as unsigned, so -1 gives "FFFFFFFF" and then "0xFFFFFFFF"
        // or "0xffffffff". The value 10 gives "A", is padded to "0A", and returns "0x0A" in upper
        // case.
        return formatHexId(Integer.toHexString(n).toUpperCase(Locale.US), lowerCase);
    }

    /**
     * 将十六进制字符串转成"0x" 开头，并且长度为偶数的HEX值（至少为2位）
     *
     * @param lowerCase true小写
     *                  false大写
     */
    public static String formatHexId(String hexStr, boolean lowerCase) {
        String tmp = trim(hexStr);
        if (isBlank(tmp)) {
            return EMPTY;
        }

        tmp = formatHexIdNo0x(tmp);

        if (lowerCase) {
            tmp = tmp.toLowerCase(Locale.US);
        } else {
            tmp = tmp.toUpperCase(Locale.US);
        }


        // Leading zero pairs are removed before padding. So "0x000A" becomes "0A" and then "0x0A",
        // 0 gives "0" padded to "0x00", and "0000" shrinks to "" and is returned without the
        // prefix.
        while (tmp.startsWith("00")) {
            tmp = tmp.substring(2);
        }

        if (tmp.length() % 2 != 0) {
            tmp = "0" + tmp;
        }

        if (isBlank(tmp)) {
            return tmp;
        } else {
            return "0x" + tmp;
        }
    }

    /**
     * 将int转成没有"0x" 开头的HEX值
     */
    public static String formatHexIdNo0x(int n, boolean lowerCase) {
        // No padding or zero stripping happens here, so 10 gives "a" or "A".
        String tmp = Integer.toHexString(n);
        String result = formatHexIdNo0x(tmp);

        if (lowerCase) {
            result = result.toLowerCase(Locale.US);
        } else {
            result = result.toUpperCase(Locale.US);
        }

        return result;
    }

    /**
     * 去掉十六进制字符串开头的"0x"
     */
    public static String formatHexIdNo0x(String hexStr) {
        String tmp = trim(hexStr);
        if (isBlank(tmp)) {
            return EMPTY;
        }

        // Removes only one leading "0x" or "0X". The rest is not checked for hex digits.
        if (tmp.startsWith("0x") || tmp.startsWith("0X")) {
            tmp = tmp.substring(2);
        }

        return tmp;
    }

    public static String nullStrTrim(String value) {
        if (value == null) {
            return EMPTY;
        }

        value = value.trim();
        // The literal text "null", in any case and after trimming, is treated the same as a real
        // null: both become "".
        if ("null".equalsIgnoreCase(value)) {
            return EMPTY;
        }

        return value;
    }

    public static String nullStrTrimToDefaultValue(String value, String defaultValue) {
        String tmp = nullStrTrim(value);
        // defaultValue is used for null, blank and "null" input alike, and it may itself be null.
        tmp = "".equals(tmp) ? defaultValue : tmp;
        return tmp;
    }

    public static boolean isBlankOrNullStr(String value) {
        // isBlank runs first, so value.trim() is never called on null.
        return isBlank(value) || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * 查找key字符的位置，跳过前面带有转义符"\"的字符
     */
    private static int findKeyCharacter(final String sourceStr, final char key, int fromIndex) {
        // A key preceded by an odd number of backslashes is skipped.
        // Each skipped occurrence adds one level of recursion, and -1 means no unescaped key
        // remains.
        int index = sourceStr.indexOf(key, fromIndex);
        int slashes = 0;
        // Counts the backslashes directly before the match. In x\"y the quote follows one
        // backslash and is skipped. In x\\"y the two backslashes pair up, and the quote is
        // returned.
        while (index - 1 - slashes >= 0 && sourceStr.charAt(index - 1 - slashes) == '\\') {
            slashes++;
        }

        if (slashes % 2 == 1) {
            fromIndex = index + 1;
            return findKeyCharacter(sourceStr, key, fromIndex);
        }

        return index;
    }

    /**
     * 将json字符串简单解析成扁平的Map，嵌套对象内的键值也放在同一层
     */
    public static Map<String, String> jsonStrToFlatMap(String json) {
        // ConcurrentHashMap rejects null keys and values. The values put here are never null, and
        // a JSON null arrives as the text "null". Any exception during parsing is swallowed, and
        // the entries found so far are returned.
        final Map<String, String> param = new ConcurrentHashMap<String, String>();

        try {
            String tmp = json == null ? EMPTY : json.trim();

            // Input not wrapped in braces, including null, yields an empty map, so a top-level
            // array is not parsed.
            if (!tmp.startsWith("{") || !tmp.endsWith("}")) {
                return param;
            }

            final int strLen = tmp.length();
            String key = null;
            int i = 0;
            // Alternates between two states. With key null it reads the next quoted string as a
            // key. Otherwise it finds the next colon, reads one value, stores the pair and returns
            // to key mode.
            while (i < strLen) {
                if (key == null) {
                    int startQuotation = findKeyCharacter(tmp, '\"', i);
                    if (startQuotation <= -1) {
                        break;
                    }

                    int endQuotation = findKeyCharacter(tmp, '\"', startQuotation + 1);
                    if (endQuotation <= -1) {
                        break;
                    }

                    // Key text is taken raw, so escape backslashes stay in the key as written.
                    key = tmp.substring(startQuotation + 1, endQuotation);

                    i = endQuotation + 1;
                    continue;
                }

                int colon = tmp.indexOf(':', i);
                if (colon <= -1) {
                    break;
                }

                // value here is the whole remainder after the colon and is used only to see how
                // the value starts. The branches below cut it at its real end.
                String value = tmp.substring(colon + 1).trim();

                //json对象：丢弃当前key，从对象开头继续解析其中的键值
                if (value.startsWith("{")) {
                    // indexOf finds the trimmed remainder, which starts at the '{' itself. Parsing
                    // resumes there, so the object's inner keys land in the same map and the outer
                    // key is dropped. For example, {"a":{"b":1}} yields only b=1.
                    i = tmp.indexOf(value, colon);
                    key = null;
                    continue;
                }

                //data:[]，内的全部取出来
                if (value.startsWith("[")) {
                    int e = tmp.indexOf(value, colon);
                    e = tmp.indexOf(']', e + 1);
                    if (e <= -1) {
                        break;
                    }

                    // The array is kept as raw text up to the first ']' after the '[', brackets
                    // included, so [1,2] is stored as "[1,2]".
                    value = tmp.substring(colon + 1, e + 1).trim();
                    i = e + 1;

                    //正常的字符串，取"和"之间的内容
                } else if (value.startsWith("\"")) {
                    int s = tmp.indexOf(value, colon);
                    int e = findKeyCharacter(tmp, '\"', s + 1);
                    if (e <= -1) {
                        break;
                    }

                    // s is the opening quote. The value runs to the next unescaped quote, with
                    // escape backslashes left in, and i = e puts i on the closing quote.
                    value = tmp.substring(s + 1, e);
                    i = e;

                    //数字字符串、null，取逗号前面为止
                } else {
                    // Numbers, booleans and null are taken up to the next comma or closing brace,
                    // whichever comes first. They are stored as text, such as "null".
                    int c = tmp.indexOf(',', colon + 1);
                    int brace = tmp.indexOf('}', colon + 1);
                    if (c <= -1 || (brace > -1 && brace < c)) {
                        c = brace;
                        if (c <= -1) {
                            break;
                        }
                    }

                    value = tmp.substring(colon + 1, c).trim();
                    i = c;
                }

                if (key != null && value != null) {
                    // Stores the pair and returns to key mode. A repeated key overwrites the
                    // earlier value, including keys that repeat inside nested objects.
                    param.put(key, value);
                    key = null;
                }

                // Steps past the character that ended the value. In the array branch i is already
                // past ']', so the following character, usually a comma, is skipped too.
                i++;
            }
        } catch (Exception e) {
            //not handle
        }

        return param;
    }

    public static boolean isSecrecyItem(String item) {
        if (isBlank(item)) {
            return false;
        }

        // Matching is by substring after lowercasing, so "userPassword" and "dbPasswd" count as
        // secret items. Blank or null names never match.
        item = item.toLowerCase(Locale.US);

        for (String e : SECRECY_ITEM_SET) {
            if (item.indexOf(e) >= 0) {
                return true;
            }
        }

        return false;
    }

    public static String toHtmlEntity(String value) {
        if (value == null) {
            return "";
        }

        // Trims the value, then replaces <, >, double quote and single quote with their entities.
        // An ampersand is not escaped.
        value = value.trim();

        int index = 0;

        // If none of the four characters occur, the trimmed string is returned without allocating
        // a builder.
        index = value.indexOf('<');
        index = index < 0 ? value.indexOf('>') : index;
        index = index < 0 ? value.indexOf('\"') : index;
        index = index < 0 ? value.indexOf('\'') : index;

        if (index < 0) {
            return value;
        }

        char[] valArr = null;

        int i = 0;
        int last = 0;

        char ch;
        int valLen = value.length();
        StringBuilder sb = null;
        while (i < valLen) {
            ch = value.charAt(i);

            // After this point, NUL characters fall to the switch default and are dropped from the
            // output.
            if (ch != '\0' && ch != '\"' && ch != '\'' && ch != '<' && ch != '>') {
                i++;
                continue;
            }

            // The char array and builder are created at the first character that needs replacing.
            if (sb == null) {
                valArr = value.toCharArray();
                sb = new StringBuilder(valLen + 10);
            }

            if (i > last) {
                // Copies the unchanged run between the previous replacement and this one in a
                // single append.
                sb.append(valArr, last, i - last);
            }

            last = i + 1;

            switch (ch) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '\"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#039;");
                    break;
                default:
                    break;
            }

            i++;
        }

        if (sb == null) {
            return value;
        }

        // Appends the tail after the last replaced character; for example, "a<b" becomes "a&lt;b".
        return sb.append(valArr, last, valLen - last).toString();
    }

    public static String toHtmlTag(String value) {
        if (null == value || value.equals("")) {
            return "";
        }

        // The patterns contain no regex metacharacters, so each replaceAll acts as a literal
        // replace. Only these four entities are decoded; others, such as &amp;, stay as they are.
        // The trim done by toHtmlEntity is not undone.
        if (value.indexOf("&lt;") > -1) {

            value = value.replaceAll("&lt;", "<");

        }

        if (value.indexOf("&gt;") > -1) {

            value = value.replaceAll("&gt;", ">");

        }

        if (value.indexOf("&quot;") > -1) {

            value = value.replaceAll("&quot;", "\"");

        }

        if (value.indexOf("&#039;") > -1) {

            value = value.replaceAll("&#039;", "'");

        }


        return value;
    }

    public static String getParameter(String name) {
        // Blank names, including whitespace-only ones, return "". Other names are trimmed and
        // HTML-escaped.
        if (isBlank(name)) {
            return "";
        }

        return toHtmlEntity(name);
    }

    public static boolean isHexs(String s) {
        if (s == null || "".equals(s)) {
            return false;
        }

        // Accepts any count of hex digits, odd counts included. A "0x" prefix fails because 'x' is
        // not allowed.
        boolean bool = s.matches("^[0-9A-Fa-f]+$");
        return bool;
    }

    public static boolean isBase64(String s) {
        if (s == null || "".equals(s)) {
            return false;
        }

        // Accepts the union of the standard and URL-safe alphabets, plus '=', CR and LF. Only the
        // characters are checked, not the length or where padding appears.
        boolean bool = s.matches("^[0-9A-Za-z=\\+\\-\\/\\_\\r\\n]+$");
        return bool;
    }

    public static boolean isBase64Basic(String s) {
        if (s == null || "".equals(s)) {
            return false;
        }

        // Accepts only the standard alphabet and '=', so line breaks fail.
        boolean bool = s.matches("^[0-9A-Za-z=\\+\\/]+$");
        return bool;
    }

    public static boolean isBase64Mine(String s) {
        if (s == null || "".equals(s)) {
            return false;
        }

        boolean bool = s.matches("^[0-9A-Za-z=\\+\\/\\r\\n]+$");
        if (bool) {
            String[] ps = s.split("\n");
            for (String tmp : ps) {
                // Each line, split on LF with trim removing a trailing CR, must be 76 characters
                // or fewer.
                if (tmp.trim().length() > 76) {
                    return false;
                }
            }
        }

        return bool;
    }

    public static boolean isBase64UrlSafe(String s) {
        if (s == null || "".equals(s)) {
            return false;
        }

        // In the URL-safe alphabet '-' and '_' stand in for '+' and '/', so '+' and '/' are
        // rejected.
        boolean bool = s.matches("^[0-9A-Za-z=\\-\\_]+$");
        return bool;
    }

    public static String getHttpHeaderAuthorizationValue(String s) {
        // Returns everything after the first space, trimmed, so "Bearer abc" gives "abc". A value
        // with no space, or null, is returned as is.
        int index = s == null ? -1 : s.indexOf(" ");
        if (index >= 0) {
            return s.substring(index).trim();
        }

        return s;
    }

}
