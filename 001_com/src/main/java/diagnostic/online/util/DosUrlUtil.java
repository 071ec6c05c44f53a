/*
 * Reads request values from a parameter map, where a value may be a String or a List whose first
 * element is used, and exposes typed getters for URL parts, signing fields and numbered option
 * parameters. Path-style values are restricted to letters, digits, hyphen, underscore and period,
 * so arbitrary text travels hex-encoded behind a prefix, and an empty value travels as a
 * placeholder word. The decode methods reverse both conventions. The service code, biz code,
 * access id and sign getters also treat a blank value, or one equal to the parameter's own name in
 * any case, as empty. Traditional-URL values are URL-decoded instead, and reading them is refused
 * when the restful flag is set.
 */
package diagnostic.online.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.ByteAndHexUtil;
import com.daltania.util.MathUtil;
import com.daltania.util.StrUtil;

import java.util.List;
import java.util.Map;

public class DosUrlUtil {

    /**
     * Used only for debug tracing when a value changes during encoding or decoding.
     */
    private static Log LOG = LogFactory.getLogger(DosUrlUtil.class);

    /**
     * The whole string must match, and at least one character is needed, so an empty string never
     * matches and is handled separately.
     */
    public static final String URL_DIRECTORY_CHARACTER_REGEX = "^[0-9A-Za-z\\-\\_\\.]+$";

    public static final String URL_HEX_PREFIX = "HeX-";
    /**
     * Four characters, stripped off before the hex payload is decoded.
     */
    public final static int URL_HEX_PREFIX_LENGTH = URL_HEX_PREFIX.length();

    /**
     * Stands in for an empty value, because the directory regex cannot match an empty string.
     */
    public static final String URL_DIRECTORY_DEFAULT = "EmPtY";

    public static final String SERVICE_CODE_DEFAULT = "serviceCode";

    public static final String BIZ_CODE_DEFAULT = "bizCode";

    public static final String SIGN_DEFAULT = "sign";

    public static final String ACCESS_ID_DEFAULT = "accessId";

    public static final long TIMESTAMP_DEFAULT = 0L;

    public static final String SERVICE_VERSION_DEFAULT = "V1000";

    public static final String PROTOCOL_DOMAIN_PORT_DEFAULT = "protocolDomainPort";

    private DosUrlUtil() {
    }

    /**
     * A null or empty map gives null rather than an exception; a missing key also gives null.
     */
    public static Object getObject(Map<String, Object> parameters, String name) {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }

        return parameters.get(name);
    }

    /**
     * Any other value type gives null, such as an Integer. For a multi-valued parameter the first
     * entry wins: ["a","b"] gives "a" and [] gives null. List elements are cast to String without
     * a check.
     */
    public static String get(Map<String, Object> parameters, String name) {
        Object o = getObject(parameters, name);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof List) {
            List<String> hl = (List) o;
            return hl.isEmpty() ? null : hl.get(0);
        } else {
            return null;
        }
    }

    public static String getUrlProtocol(Map<String, Object> parameters) {
        return get(parameters, "diagnosticOnlineUrlProtocol");
    }

    public static String getUrlHost(Map<String, Object> parameters) {
        return get(parameters, "diagnosticOnlineUrlHost");
    }

    public static int getUrlPort(Map<String, Object> parameters) {
        return MathUtil.toInt(get(parameters, "diagnosticOnlineUrlPort"));
    }

    public static String getUrlPath(Map<String, Object> parameters) {
        return get(parameters, "diagnosticOnlineUrlPath");
    }

    public static String getUrlQuery(Map<String, Object> parameters) {
        return get(parameters, "diagnosticOnlineUrlQuery");
    }

    public static String getDiagnosticOnlineUrlFeature(Map<String, Object> parameters) {
        return get(parameters, "diagnosticOnlineUrlFeature");
    }

    public static String getServiceCodeRaw(Map<String, Object> parameters) {
        return get(parameters, "serviceCode");
    }

    public static String getServiceCode(Map<String, Object> parameters) {
        String code = getServiceCodeRaw(parameters);
        // A placeholder equal to the parameter name counts as absent: "serviceCode" or
        // "SERVICECODE" both give "".
        if (StrUtil.isBlankOrNullStr(code) || SERVICE_CODE_DEFAULT.equalsIgnoreCase(code)) {
            return "";
        }

        return decodeFromUrlDirectoryCharacters(code);
    }

    public static String getBizCodeRaw(Map<String, Object> parameters) {
        return get(parameters, "bizCode");
    }

    public static String getBizCode(Map<String, Object> parameters) {
        String code = getBizCodeRaw(parameters);
        if (StrUtil.isBlankOrNullStr(code) || BIZ_CODE_DEFAULT.equalsIgnoreCase(code)) {
            return "";
        }

        return decodeFromUrlDirectoryCharacters(code);
    }

    public static String getServiceVersion(Map<String, Object> parameters) {
        // No name-placeholder check here, so only "EmPtY", blank or null yields "".
        return decodeFromUrlDirectoryCharacters(get(parameters, "serviceVersion"));
    }

    public static String getAccessIdRaw(Map<String, Object> parameters) {
        return get(parameters, "accessId");
    }

    public static String getAccessId(Map<String, Object> parameters) {
        String accessId = getAccessIdRaw(parameters);
        if (StrUtil.isBlank(accessId) || ACCESS_ID_DEFAULT.equalsIgnoreCase(accessId)) {
            return "";
        }

        return decodeFromUrlDirectoryCharacters(accessId);
    }

    public static long getTimestamp(Map<String, Object> parameters) {
        return MathUtil.toLong(get(parameters, "timestamp"), TIMESTAMP_DEFAULT);
    }

    public static String getOptionParameterRaw(Map<String, Object> parameters, int index) {
        // The index is zero-padded to three digits: 7 gives "p007" and 123 gives "p123". Larger
        // indexes simply grow, so 1234 gives "p1234".
        String key = "p" + String.format("%03d", index);
        return get(parameters, key);
    }

    public static String getOptionParameter(Map<String, Object> parameters, int index) {
        return decodeFromUrlDirectoryCharacters(getOptionParameterRaw(parameters, index));
    }

    public static int getOptionParametersSize(Map<String, Object> parameters) {
        // -1 is passed to MathUtil.toInt as the fallback value.
        return MathUtil.toInt(get(parameters, "diagnosticOnlineUrlOptionParametersSize"), -1);
    }

    public static String getTraditionalUrlValue(Map<String, Object> parameters, String name) {
        // Restful URLs carry values in directory form, which getOptionParameter and the other
        // decode-based getters read.
        if (isRestfulUrl(parameters)) {
            throw new UnsupportedOperationException("url is not traditional");
        }

        String value = get(parameters, name);
        String d = StrUtil.urlDecoder(value);
        // Logs only when URL-decoding actually changed the raw value.
        if (LOG.isDebugEnabled() && !d.equals(value)) {
            LOG.debug("getTraditionalUrlValue: key=" + name + " rawValue=" + value + " value=" + d);
        }

        return d;
    }

    public static String getSignRaw(Map<String, Object> parameters) {
        return get(parameters, "sign");
    }

    public static String getSign(Map<String, Object> parameters) {
        String sign = getSignRaw(parameters);
        if (StrUtil.isBlank(sign) || SIGN_DEFAULT.equalsIgnoreCase(sign)) {
            return "";
        }

        return decodeFromUrlDirectoryCharacters(sign);
    }

    public static boolean isRestfulUrl(Map<String, Object> parameters) {
        return StrUtil.toBoolean(get(parameters, "diagnosticOnlineRestfulUrl"));
    }

    public static String encodeToUrlDirectoryCharacters(String s) {
        return encodeToUrlDirectoryCharacters(s, URL_DIRECTORY_DEFAULT);
    }

    // Values outside the URL directory character set are hex-encoded behind URL_HEX_PREFIX.
    public static String encodeToUrlDirectoryCharacters(String s, String defaultValue) {
        // Trimming first makes whitespace-only input count as empty. Empty input takes the
        // default, which must itself pass the regex or an IllegalArgumentException is thrown. For
        // example, "a b" fails the regex because of the space and becomes "HeX-" followed by its
        // hex form.
        String ss = s == null ? "" : s.trim();
        String value;
        if ("".equals(ss)) {
            if (defaultValue == null || !defaultValue.matches(URL_DIRECTORY_CHARACTER_REGEX)) {
                throw new IllegalArgumentException("defaultValue Not Matches URL_DIRECTORY_CHARACTER_REGEX. defaultValue=" + defaultValue);
            }
            value = defaultValue;
        } else {
            if (!ss.matches(URL_DIRECTORY_CHARACTER_REGEX)) {
                value = URL_HEX_PREFIX + ByteAndHexUtil.asciiCharsToHexs(ss, "UTF-8");
            } else {
                value = ss;
            }
        }

        // Compared against the untrimmed input, so trimming alone is enough to trigger the debug
        // line.
        if (LOG.isDebugEnabled() && !value.equals(s)) {
            LOG.debug("encodeToUrlDirectoryCharacters: s=" + s + " value=" + value);
        }

        return value;
    }

    public static String decodeFromUrlDirectoryCharacters(String s) {
        return decodeFromUrlDirectoryCharacters(s, URL_DIRECTORY_DEFAULT);
    }

    public static String decodeFromUrlDirectoryCharacters(String s, String defaultValue) {
        // Null or blank input trims to "". It equals neither the default nor the prefix, so it
        // comes back as "".
        String ss = s == null ? "" : s.trim();
        String value;
        // Exact, case-sensitive match: "EmPtY" gives "", but "empty" passes through unchanged.
        if (ss.equals(defaultValue)) {
            value = "";
        } else {
            if (ss.startsWith(URL_HEX_PREFIX)) {
                // Reverses the encoder: the text after the four-character prefix is read as hex
                // and turned back into a UTF-8 string.
                value = ByteAndHexUtil.hexsToAsciiChars(ss.substring(URL_HEX_PREFIX_LENGTH), "UTF-8");
            } else {
                value = ss;
            }
        }

        if (LOG.isDebugEnabled() && !value.equals(s)) {
            LOG.debug("decodeFromUrlDirectoryCharacters: s=" + s + " value=" + value);
        }

        return value;
    }

}
