/*
 * Normalizes HTTP header maps and reads values out of them, and parses the mime type and charset
 * from a Content-Type value. A static block fills three shared lookups once by reflecting over the
 * HttpHeaders constants: lowercase name to declared spelling, the single-value names, and a small
 * fixed multi-value set; afterwards they are only read. The map conversions funnel through
 * toLowerCaseHeaders, which merges keys differing only in case, removes duplicate values, trims
 * single-value headers to one value and drops Accept-Encoding when it allows no compression. The
 * Common variants then rename each lowercase key to its declared spelling.
 */
package com.daltania.net;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.StrUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HttpHeader 头工具类
 *
 */
public class HttpHeaderUtil {
    private static Log LOG = LogFactory.getLogger(HttpHeaderUtil.class);

    private HttpHeaderUtil() {
    }

    /**
     * 常见的单值Header集合
     */
    private static final Set<String> SINGLE_VALUE_HEADER_SET = new HashSet<String>();

    /**
     * 常见的多值Header集合
     */
    private static final Set<String> MULTIPLE_VALUE_HEADER_SET = new HashSet<String>();

    /**
     * Keys are lowercase names and values the spelling declared in HttpHeaders; a name lowercased
     * from its own value is the key, so renaming through this map never merges two different keys.
     */
    private static final Map<String, String> HEADER_NAME_MAP = new ConcurrentHashMap<String, String>();

    static {
        //定义多值Header集合
        MULTIPLE_VALUE_HEADER_SET.add("Cookie".toLowerCase(Locale.US));
        // Filled before the reflection scan below, which consults this set; names are stored
        // lowercase because every lookup uses lowered keys.
        MULTIPLE_VALUE_HEADER_SET.add("X-Forwarded-For".toLowerCase(Locale.US));
        MULTIPLE_VALUE_HEADER_SET.add("Accept-Encoding".toLowerCase(Locale.US));

        //读取常见Header
        try {
            Field[] headerFields = HttpHeaders.class.getDeclaredFields();
            for (Field field : headerFields) {
                field.setAccessible(true);
                // Assumes each declared field of HttpHeaders is a static String; the first field
                // that is not raises an exception and ends the scan through the catch below.
                String headerName = (String) field.get(null);
                String lowName = headerName.toLowerCase(Locale.US);
                HEADER_NAME_MAP.put(lowName, headerName);
                if (!MULTIPLE_VALUE_HEADER_SET.contains(lowName)) {
                    SINGLE_VALUE_HEADER_SET.add(lowName);
                }
            }
        } catch (Exception e) {
            // Any failure stops the loop and leaves the maps with what was added so far; names
            // left out then simply fall back to lowercase in toCommonOrLowerCaseHeaderName.
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * 获得 指定名称 的请求头（不区分大小写）
     *
     * @param map  map
     * @param name name
     * @param <T>  泛型 T
     * @return 请求头值
     */
    @SuppressWarnings("UnusedDeclaration")
    public static <T> T getHeader(Map<String, T> map, String name) {
        if (map == null || map.isEmpty() || name == null) {
            return null;
        }

        // Tries cheap hash lookups in order (as given, declared spelling, lowercase, uppercase)
        // before the linear scan; containsKey is used so a key present with a null value ends the
        // search and returns null.
        if (map.containsKey(name)) {
            return map.get(name);
        }
        String name1 = toCommonOrLowerCaseHeaderName(name);
        if (map.containsKey(name1)) {
            return map.get(name1);
        }

        if (map.containsKey(name.toLowerCase(Locale.US))) {
            return map.get(name.toLowerCase(Locale.US));
        }

        if (map.containsKey(name.toUpperCase(Locale.US))) {
            return map.get(name.toUpperCase(Locale.US));
        }

        // Last resort, linear in map size: covers mixed spellings such as "cOnTeNt-TyPe" that none
        // of the lookups above produce.
        for (Map.Entry<String, T> entry : map.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static String toHeaderName(String headerName, HttpHeaderNameTypeEnum nameType) {
        //默认 COMMON
        if (nameType == null) {
            nameType = HttpHeaderNameTypeEnum.COMMON;
        }

        if (nameType == HttpHeaderNameTypeEnum.COMMON) {
            return toCommonOrLowerCaseHeaderName(headerName);
        } else if (nameType == HttpHeaderNameTypeEnum.LOWER_CASE) {
            return headerName.toLowerCase(Locale.US);
        } else {
            //ORIGINAL or ?
            return headerName;
        }
    }

    public static String toCommonOrLowerCaseHeaderName(String headerName) {
        String lowerName = headerName.toLowerCase(Locale.US);
        // Names absent from the map, such as a custom "X-My-Header", come back as their lowercase
        // form "x-my-header".
        String headerNameShow = HEADER_NAME_MAP.get(lowerName);
        if (!StrUtil.isBlank(headerNameShow)) {
            return headerNameShow;
        } else {
            return lowerName;
        }
    }

    public static List<String> getAssociationHeaderValues(Map<String, List<String>> headers, String key) {
        List<String> list = new ArrayList<String>();
        // Collects values from every key equal ignoring case, in the map's iteration order,
        // skipping null lists; a fresh list is returned and the input is never modified.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                list.addAll(entry.getValue());
            }
        }
        return list;
    }

    /**
     * 根据 header 获取合适的 accept-encodings
     */
    public static List<String> getAcceptEncodings(Map<String, List<String>> headers) {
        List<String> acceptEncodings = getAssociationHeaderValues(headers, "Accept-Encoding");
        int size = acceptEncodings == null ? -1 : acceptEncodings.size();
        // Values are not split on commas, so a single element "gzip, identity" trims to itself and
        // is kept; only an element that is exactly blank or "identity" after trimming empties the
        // result.
        for (int i = 0; i < size; i++) {
            String encoding = acceptEncodings.get(i);
            encoding = StrUtil.trim(encoding);
            if ("".equalsIgnoreCase(encoding) || "identity".equalsIgnoreCase(encoding)) {
                return Collections.emptyList();
            }
        }
        return acceptEncodings;
    }

    /**
     * 转换Header map
     *
     * @param defineHeaders 定义的header
     * @return HeaderValueList
     */
    public static Map<String, List<String>> toHeaderNameAndValueListMap(Map<String, String> defineHeaders) {
        Map<String, List<String>> headers = new ConcurrentHashMap<String, List<String>>(100);

        if (defineHeaders == null || defineHeaders.isEmpty()) {
            return headers;
        }

        for (Map.Entry<String, String> entry : defineHeaders.entrySet()) {
            // Null values are skipped, and keys are copied unchanged, with no case folding; each
            // kept value becomes a one-element list.
            if (entry.getValue() == null) {
                continue;
            }

            List<String> values = new ArrayList<String>();
            values.add(entry.getValue());
            headers.put(entry.getKey(), values);
        }
        return headers;
    }

    public static Map<String, List<String>> toHeaderNameAndValueListMap(Map<String, List<String>> gotHeaders, HttpHeaderNameTypeEnum nameType) {
        // Null or ORIGINAL returns the very same map instance, not a copy, so callers share it
        // with the source.
        if (nameType != null && nameType != HttpHeaderNameTypeEnum.ORIGINAL) {
            if (nameType == HttpHeaderNameTypeEnum.LOWER_CASE) {
                return HttpHeaderUtil.toLowerCaseHeaders(gotHeaders);
            } else {
                return HttpHeaderUtil.toCommonOrLowerCaseHeaders(gotHeaders);
            }
        } else {
            return gotHeaders;
        }
    }

    public static Map<String, List<String>> toLowerCaseHeaders(Map<String, ?> gotHeaders) {
        Map<String, List<String>> headers = new ConcurrentHashMap<String, List<String>>(100);
        if (gotHeaders == null || gotHeaders.isEmpty()) {
            return headers;
        }

        for (Map.Entry<String, ?> entry : gotHeaders.entrySet()) {
            // Keys that differ only in case land in one list here; a null value, or any type other
            // than String or List, reaches the IllegalArgumentException below.
            String key = entry.getKey().toLowerCase(Locale.US);

            List<String> values = headers.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(key, values);
            }

            if (entry.getValue() instanceof String) {
                // Values are copied into new lists, so input lists are never aliased; duplicates
                // are dropped keeping first-seen order.
                if (!values.contains((String) entry.getValue())) {
                    values.add((String) entry.getValue());
                }
            } else if (entry.getValue() instanceof List) {
                for (String value : (List<String>) entry.getValue()) {
                    if (!values.contains(value)) {
                        values.add(value);
                    }
                }
            } else {
                throw new IllegalArgumentException("Http Header Value Must String OR List<String>");
            }
        }

        //过滤不应重复的 Header
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> values = entry.getValue();
            int valueSize = values == null ? -1 : values.size();
            // Runs after merging and de-duplication, so values ["a","b","a"] first become
            // ["a","b"] and then keep "b", not the literal last "a".
            if (SINGLE_VALUE_HEADER_SET.contains(entry.getKey()) && (valueSize > 1)) {
                //保留最后一个， 比如 User-Agent
                String lastValue = values.get(valueSize - 1);
                values.clear();
                values.add(lastValue);
            }
        }

        //过滤不支持的 Accept-Encodings
        List<String> acceptEncodings = headers.get("Accept-Encoding".toLowerCase(Locale.US));
        int size = acceptEncodings == null ? -1 : acceptEncodings.size();
        for (int i = 0; i < size; i++) {
            String encoding = acceptEncodings.get(i);
            encoding = StrUtil.trim(encoding);
            if ("".equalsIgnoreCase(encoding) || "identity".equalsIgnoreCase(encoding)) {
                //有不支持的编码，则全部不支持
                headers.remove("Accept-Encoding".toLowerCase(Locale.US));
                break;
            }
        }
        return headers;
    }

    public static Map<String, List<String>> toCommonOrLowerCaseHeaders(Map<String, ?> gotHeaders) {
        // Lowercasing first guarantees keys are unique, so each rename below writes a distinct key
        // and nothing is overwritten.
        Map<String, List<String>> lowerHeaders = toLowerCaseHeaders(gotHeaders);
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> entry : lowerHeaders.entrySet()) {
            String newKey = toCommonOrLowerCaseHeaderName(entry.getKey());
            headers.put(newKey, entry.getValue());
        }
        return headers;
    }

    public static Map<String, String> toSingleValueHeaders(Map<String, ?> gotHeaders) {
        Map<String, String> headers = new ConcurrentHashMap<String, String>();
        if (gotHeaders == null || gotHeaders.isEmpty()) {
            return headers;
        }

        // Keys keep their original case and are not merged, so "Host" and "host" both survive; a
        // List contributes its last element, an empty List contributes nothing.
        for (Map.Entry<String, ?> entry : gotHeaders.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                headers.put(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof List) {
                List<String> values = (List<String>) entry.getValue();
                int valueSize = values == null ? -1 : values.size();
                if (valueSize >= 1) {
                    headers.put(key, values.get(valueSize - 1));
                }
            } else {
                throw new IllegalArgumentException("Http Header Value Must String OR List<String>");
            }
        }
        return headers;
    }

    public static Map<String, String> toSingleValueLowerCaseHeaders(Map<String, ?> gotHeaders) {
        // Gets merging, de-duplication and Accept-Encoding removal from toLowerCaseHeaders, then
        // keeps each list's last value.
        Map<String, List<String>> lowerHeaders = toLowerCaseHeaders(gotHeaders);
        Map<String, String> headers = new ConcurrentHashMap<String, String>();
        if (lowerHeaders == null || lowerHeaders.isEmpty()) {
            return headers;
        }

        for (Map.Entry<String, List<String>> entry : lowerHeaders.entrySet()) {
            List<String> values = entry.getValue();
            int valueSize = values == null ? -1 : values.size();
            if (valueSize >= 1) {
                headers.put(entry.getKey(), values.get(valueSize - 1));
            }
        }
        return headers;
    }

    public static Map<String, String> toSingleValueCommonOrLowerCaseHeaders(Map<String, ?> gotHeaders) {
        Map<String, String> lowerHeaders = toSingleValueLowerCaseHeaders(gotHeaders);
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : lowerHeaders.entrySet()) {
            // Same renaming as toCommonOrLowerCaseHeaders, applied to single values.
            String newKey = toCommonOrLowerCaseHeaderName(entry.getKey());
            headers.put(newKey, entry.getValue());
        }
        return headers;
    }


    /**
     * 得到从ContentType中解析出的 mime
     *
     * @param contentType contentType
     * @return String
     */
    public static String getContentTypeMime(String contentType) {
        if (StrUtil.isBlank(contentType)) {
            return "";
        }

        // Drops parameters after the first semicolon: "Text/HTML; charset=UTF-8" gives
        // "text/html"; blank input gives "" rather than null.
        int idx = contentType.indexOf(';');
        if (idx >= 0) {
            contentType = contentType.substring(0, idx);
        }
        idx = contentType.indexOf(';');

        return contentType.trim().toLowerCase(Locale.US);
    }

    public static String getContentTypeMime(List<String> contentTypes) {
        // Uses the last Content-Type value when several are present; a null or empty list gives
        // "".
        String headerContentType = (contentTypes == null || contentTypes.isEmpty()) ? "" : contentTypes.get(contentTypes.size() - 1);
        return getContentTypeMime(headerContentType);
    }


    /**
     * 获取字符集
     *
     * @param contentType contentType
     * @return String
     */
    public static String getCharset(String contentType) {
        //从ContentType获取字符集，比如ContentType为"text/html; charset=utf-8"
        if (contentType == null || "".equals(contentType.trim())) {
            return null;
        }
        int startIdx = 0;
        int endIdx = 0;
        startIdx = contentType.toLowerCase(Locale.US).indexOf("charset");

        if (startIdx > -1) {
            // The value starts just after the first '=' following "charset"; with no '=' startIdx
            // becomes -1 and null is returned.
            startIdx = contentType.toLowerCase(Locale.US).indexOf("=", startIdx);
            if (startIdx > -1) {
                startIdx += 1;
            }
        }

        String charset = null;
        if (startIdx > -1) {
            // Searching starts three characters into the value, so a space there does not end it:
            // "text/html; charset= utf-8" has startIdx 19 at the space, no later space or
            // semicolon, so endIdx is 24 and the trimmed result is "utf-8".
            endIdx = contentType.indexOf(" ", startIdx + 3);
            int semiIdx = contentType.indexOf(";", startIdx + 3);
            // The value ends at the earlier of the next space or semicolon, or at the end of the
            // string when neither follows; "text/html; charset=utf-8;q=1" ends at the semicolon.
            if (endIdx <= -1 || (semiIdx > -1 && semiIdx < endIdx)) {
                endIdx = semiIdx;
                if (endIdx <= -1) {
                    endIdx = contentType.length();
                }
            }
            charset = contentType.substring(startIdx, endIdx).trim().toLowerCase(Locale.US);
        }

        return charset;
    }
}
