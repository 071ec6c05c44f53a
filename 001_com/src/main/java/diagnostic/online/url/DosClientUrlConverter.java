/*
 * Builds and parses signed URLs for the diagnostic online service in two layouts. In the RESTful
 * layout every field is a path segment and a sign segment comes last. In the traditional layout
 * the fields are query parameters and a sign parameter comes last. parseUrlToMap turns either
 * layout into a map of string keys. The two static builders assemble a URL, re-parse it through
 * the singleton's parseUrlToMap, and pass that map to the inherited getNameValuesSign with SHA-256
 * to get the signature they append. Because of this, the segment order used for building and the
 * indexes used for parsing must stay in step.
 */
package diagnostic.online.url;

import com.daltania.bean.KeyValue;
import com.daltania.util.PathUtil;
import com.daltania.util.RegexUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.UrlUtil;

import diagnostic.online.bean.BaseUrlInfo;
import diagnostic.online.util.DosUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * DOS客户端URL转换器
 */
public class DosClientUrlConverter extends DosBaseUrlConverter implements DosUrlConverter {

    /** URL 请求特征码 */
    public static final String DIAGNOSTIC_ONLINE_URL_FEATURE = "DiagnosticOnline";

    /** 签名KEY类型: config */
    public static final String SIGN_KEY_TYPE_CONFIG = "config";

    /** 签名KEY类型: dpuHardwareIdMd5 */
    public static final String SIGN_KEY_TYPE_DPU_HARDWARE_ID_MD5 = "dpuHardwareIdMd5";

    /** 签名KEY类型: ccToken */
    public static final String SIGN_KEY_TYPE_CC_TOKEN = "ccToken";

    /** 签名KEY类型: oidcAccessTokenJwi */
    public static final String SIGN_KEY_TYPE_OIDC_ACCESS_TOKEN_JWI = "oidcAccessTokenJwi";

    /** VCI序列号默认值 */
    public static final String VCI_SN_DEFAULT = "vciSn";

    /** VIN码默认值 */
    public static final String VIN_DEFAULT = "vin";

    /** APK 默认版本 */
    public static final String APK_VERSION_DEFAULT = "V0.00.000";

    /** APK 默认编码 */
    public static final String APK_CODE_DEFAULT = "apkCode";

    /** 设备 ID 默认值 */
    public static final String DEVICE_ID_DEFAULT = "deviceId";

    /** 语言编码默认值 */
    public static final String LANGUAGE_CODE_DEFAULT = "en-US";

    /** 诊断软件编码列表字段默认值 */
    public static final String DIAGNOSTIC_SOFT_CODES_DEFAULT = "diagnosticSoftCodes";

    /** 诊断软件版本列表字段默认值 */
    public static final String DIAGNOSTIC_SOFT_VERSIONS_DEFAULT = "V00.00";

    /** RESTful URL正则表达式 */
    private static final String RESTFUL_URL_REGEX = "^/" + DIAGNOSTIC_ONLINE_URL_FEATURE + "/[0-9a-zA-Z\\-\\_]+/[0-9a-zA-Z\\-\\_]+/V[0-9]{4}/.+/([0-9a-fA-F]{32,64}|sign)/$";

    /** 传统 URL正则表达式 */
    private static final String TRADITIONAL_URL_REGEX = "^/" + DIAGNOSTIC_ONLINE_URL_FEATURE + "/.*$";

    /** 类单例模式 */
    private static volatile DosClientUrlConverter INSTANCE = new DosClientUrlConverter();

    /**
     * 单例模式
     *
     * @return DosClientUrlConverter
     */
    public static DosClientUrlConverter getInstance() {
        // The instance is created once, when the class initialises, so every caller shares it and
        // no locking is needed here.
        return INSTANCE;
    }

    /**
     * 单例模式
     */
    private DosClientUrlConverter() {
    }

    /**
     * 解析URL地址为Map对象
     *
     * @param urlStringTmp 完整的URL字符串
     * @return Map
     */
    @Override
    public Map<String, Object> parseUrlToMap(final String urlStringTmp) {
        // Delegates using the default feature; the two-argument overload also falls back to the
        // default when the feature is blank.
        return parseUrlToMap(urlStringTmp, DIAGNOSTIC_ONLINE_URL_FEATURE);
    }

    /**
     * 解析URL地址为Map对象, 并返回Map对象
     *
     * @param urlStringTmp 完整的URL字符串
     * @param urlFeature WebRoot URL请求特征字符串
     * @return Map
     */
    @Override
    public Map<String, Object> parseUrlToMap(final String urlStringTmp, final String urlFeature) {
        if ((null == urlStringTmp) || (false == (urlStringTmp.toLowerCase(Locale.US).startsWith("http://") || urlStringTmp.toLowerCase(Locale.US).startsWith("https://")))) {
            throw new IllegalArgumentException("[http || https] url=" + urlStringTmp);
        }
        final String urlFeatureTmp = (StrUtil.isBlankOrNullStr(urlFeature) ? DIAGNOSTIC_ONLINE_URL_FEATURE : urlFeature);
        // BaseUrlInfo splits the URL. Only its path and query drive the parsing below; the other
        // parts are copied into the map as-is.
        final BaseUrlInfo urlInfo = new BaseUrlInfo(urlStringTmp);
        final String pathUrl = urlInfo.getUrlPath();
        final String queryUrl = urlInfo.getUrlQuery();
        final Map<String, Object> urlMap = new HashMap<String, Object>();
        urlMap.put("diagnosticOnlineUrlProtocol", urlInfo.getUrlProtocol());
        urlMap.put("diagnosticOnlineUrlHost", urlInfo.getUrlHost());
        // The port is stored as a string, like every other scalar in the map, so callers can treat
        // all single values uniformly.
        urlMap.put("diagnosticOnlineUrlPort", String.valueOf(urlInfo.getUrlPort()));
        urlMap.put("diagnosticOnlineUrlPath", urlInfo.getUrlPath());
        urlMap.put("diagnosticOnlineUrlQuery", urlInfo.getUrlQuery());

        /** RESTful URL 解析 */
        boolean isRestfulUrl = false;
        // The RESTful layout is only tried when the path starts with "/feature/" and ends with
        // "/". If any check here or below fails, the same URL is handled as traditional instead.
        if ((pathUrl.startsWith("/" + urlFeatureTmp + "/")) && (pathUrl.endsWith("/")) && (pathUrl.indexOf("?") <= -1)) {
            // A leading slash yields an empty element 0, and String.split drops trailing empties.
            // So "/F/s/b/V1000/vci/acc/apk/ver/codes/vers/vin/ts/sig/" gives 14 elements: feature
            // at 1, timestamp at 12, sign at 13.
            final String[] pathUrlItemArray = (pathUrl == null ? null : pathUrl.split("\\/"));
            final int pathUrlItemArrayLen = (pathUrlItemArray == null ? -1 : pathUrlItemArray.length);
            // With fewer than 14 elements these stay null, but the condition below tests the
            // length first, so regexMatcher is never reached with null.
            final String serviceCode = ((pathUrlItemArrayLen >= 14) ? pathUrlItemArray[2].trim() : null);
            final String bizCode = ((pathUrlItemArrayLen >= 14) ? pathUrlItemArray[3].trim() : null);
            final String serviceVersion = ((pathUrlItemArrayLen >= 14) ? pathUrlItemArray[4].trim() : null);
            final String vciSn = ((pathUrlItemArrayLen >= 14) ? pathUrlItemArray[5].trim() : null);
            final String vin = ((pathUrlItemArrayLen >= 14) ? pathUrlItemArray[11].trim() : null);
            final String timestamp = ((pathUrlItemArrayLen >= 14) ? pathUrlItemArray[12].trim() : null);
            // Only serviceCode, bizCode, version (V plus four digits), vciSn (the literal "vciSn"
            // in any case, or exactly 12 digits) and an all-digit timestamp are checked. The
            // segments from accessId to vin are accepted unchecked.
            if ((pathUrlItemArrayLen >= 14)
                    && RegexUtil.regexMatcher("^[0-9A-Za-z\\-\\_]+$", serviceCode)
                    && RegexUtil.regexMatcher("^[0-9A-Za-z\\-\\_]+$", bizCode)
                    && RegexUtil.regexMatcher("^V[0-9]{4}$", serviceVersion)
                    && ((VCI_SN_DEFAULT.equalsIgnoreCase(vciSn)) || (RegexUtil.regexMatcher("^[0-9]{12}$", vciSn)))
                    && RegexUtil.regexMatcher("^[0-9]+$", timestamp)
            ) {
                // The feature is stored as it appears in the path, so its case follows the URL
                // rather than the urlFeature argument.
                urlMap.put("diagnosticOnlineUrlFeature", pathUrlItemArray[1]);
                urlMap.put("serviceCode", serviceCode);
                urlMap.put("bizCode", bizCode);
                urlMap.put("serviceVersion", serviceVersion);
                urlMap.put("vciSn", vciSn);
                // Elements 6 to 10 follow the same fixed order that getRestfulUrl writes them in.
                urlMap.put("accessId", pathUrlItemArray[6].trim());
                urlMap.put("apkCode", pathUrlItemArray[7].trim());
                urlMap.put("apkVersion", pathUrlItemArray[8].trim());
                urlMap.put("diagnosticSoftCodes", pathUrlItemArray[9].trim());
                urlMap.put("diagnosticSoftVersions", pathUrlItemArray[10].trim());
                urlMap.put("vin", vin);
                urlMap.put("timestamp", timestamp);
                // Elements between the timestamp (index 12) and the sign (last) become p000, p001
                // and so on, and are stored untrimmed. With 16 elements, indexes 13 and 14 become
                // p000 and p001, and the size recorded below is 16 - 14 = 2.
                for (int i = 13, j = (pathUrlItemArrayLen - 1); i < j; i++) {
                    urlMap.put("p" + String.format("%03d", i - 13), pathUrlItemArray[i]);
                }
                urlMap.put("diagnosticOnlineUrlOptionParametersSize", String.valueOf(pathUrlItemArrayLen - 14));
                // The sign is always the last element, whatever the number of optional segments.
                urlMap.put("sign", pathUrlItemArray[pathUrlItemArrayLen - 1].trim());
                isRestfulUrl = true;
            }
        }

        /** 解析传统HTTP GET URL */
        if (false == isRestfulUrl) {

            /** 传统URL路径中的 serviceCode/bizCode/serviceVersion */
            if (pathUrl.startsWith("/" + urlFeatureTmp + "/")) {
                // Traditional paths need at least 5 elements: the empty one, the feature,
                // serviceCode, bizCode and version. "/F/s/b/V1000" is the shortest that qualifies.
                final String[] pathUrlItemArray = (pathUrl == null ? null : pathUrl.split("\\/"));
                final int pathUrlItemArrayLen = (pathUrlItemArray == null ? -1 : pathUrlItemArray.length);
                final String serviceCode = ((pathUrlItemArrayLen >= 5) ? pathUrlItemArray[2].trim() : null);
                final String bizCode = ((pathUrlItemArrayLen >= 5) ? pathUrlItemArray[3].trim() : null);
                final String serviceVersion = ((pathUrlItemArrayLen >= 5) ? pathUrlItemArray[4].trim() : null);
                if ((pathUrlItemArrayLen >= 5)
                        && RegexUtil.regexMatcher("^[0-9A-Za-z\\-\\_]+$", serviceCode)
                        && RegexUtil.regexMatcher("^[0-9A-Za-z\\-\\_]+$", bizCode)
                        && RegexUtil.regexMatcher("^V[0-9]{4}$", serviceVersion)
                ) {
                    // The path values are recorded only when all three pass their patterns;
                    // otherwise the query parameters of the same names may supply them.
                    urlMap.put("diagnosticOnlineUrlFeature", pathUrlItemArray[1]);
                    urlMap.put("serviceCode", serviceCode);
                    urlMap.put("bizCode", bizCode);
                    urlMap.put("serviceVersion", serviceVersion);
                }
            }

            /** 解析URL QUERY参数 */
            final String[] queryParameterArray = (queryUrl == null ? null : queryUrl.split("\\&"));
            // A null query gives -1, so the loop below is skipped and only the URL parts and path
            // fields end up in the map.
            final int queryParameterArrayLen = (queryParameterArray == null ? -1 : queryParameterArray.length);
            for (int i = 0; i < queryParameterArrayLen; i++) {
                // The limit of 2 keeps later '=' signs in the value: "a=b=c" gives name "a" and
                // value "b=c". A bare "flag" gets the value "". The name is not trimmed and
                // nothing is URL-decoded here.
                final String[] nameItemArray = queryParameterArray[i].split("=", 2);
                final int nameItemArrayLen = nameItemArray.length;
                final String nameTmp = nameItemArray[0];
                final String value = (nameItemArrayLen >= 2 ? nameItemArray[1].trim() : "");
                // 路径中已解析出的值保留, 不被查询参数覆盖
                if ("diagnosticOnlineUrlFeature".equals(nameTmp) && (urlMap.containsKey("diagnosticOnlineUrlFeature"))) {
                    continue;
                } else if ("serviceCode".equals(nameTmp) && (urlMap.containsKey("serviceCode"))) {
                    continue;
                } else if ("bizCode".equals(nameTmp) && (urlMap.containsKey("bizCode"))) {
                    continue;
                } else if ("serviceVersion".equals(nameTmp) && (urlMap.containsKey("serviceVersion"))) {
                    continue;
                }

                // parameter1={value1}&parameter2={value1}&parameter2={value2}&......
                if (urlMap.containsKey(nameTmp)) {

                    // Repeated names collect into a list. "a=1&a=2&a=3" stores "1", then replaces
                    // it with ["1","2"], then appends "3". Names that match the
                    // diagnosticOnlineUrl* keys stored above are merged in the same way.
                    Object nameValueObj = urlMap.get(nameTmp);
                    if (nameValueObj instanceof String) {
                        final List<String> valueList = new ArrayList();
                        valueList.add((String) nameValueObj);
                        valueList.add(value);
                        urlMap.put(nameTmp, valueList);
                    // parameter={[value1,value2,value3,......]}
                    } else {
                        ((List<String>) nameValueObj).add(value);
                    }

                // parameter1={string}&parameter2={string}
                } else {
                    // A name seen for the first time is stored as a plain string, so a map value
                    // is either a String or a List<String>.
                    urlMap.put(nameTmp, value);
                }
            }
        }
        // This is written last, as "true" or "false", so it overrides any query parameter with the
        // same name and is present in every returned map.
        urlMap.put("diagnosticOnlineRestfulUrl", String.valueOf(isRestfulUrl));
        return urlMap;
    }

    /**
     * 拼接RESTful URL, 使用SHA-256算法生成 sign 签名字符串, 每个字段后追加/
     *
     * @param key           生成 sign 参数签名的 KEY 值
     * @param urlPrefix     URL前缀HTTP地址(https://{ip:port} 或者 https://{host:port})
     * @param urlFeature    URL 请求特征字符串, 默认值: DiagnosticOnline
     * @param serviceCode   服务编码
     * @param bizCode       业务编码
     * @param serviceVersion 服务接口版本(例: V1000)
     * @param vciSn         VCI序列号
     * @param accessId      访问ID
     * @param apkCode       APK 编码
     * @param apkVersion    APK 版本
     * @param diagnosticSoftCodes    诊断软件编码列表字段值
     * @param diagnosticSoftVersions 诊断软件版本列表字段值
     * @param vin           VIN码
     * @param timestamp     时间戳
     * @param optionParametersul URL 可选参数列表(最多999个), 其值依次作为路径目录追加
     * @return RESTful URL字符串
     */
    public static String getRestfulUrl(final String key, final String urlPrefix, final String urlFeature, final String serviceCode, final String bizCode, final String serviceVersion, final String vciSn, final String accessId, final String apkCode, final String apkVersion, final String diagnosticSoftCodes, final String diagnosticSoftVersions, final String vin, final long timestamp, final List<KeyValue<String, String>> optionParametersul) {
        // Segments are written in the exact order parseUrlToMap reads them back. A blank field
        // gets a placeholder, so the element count and positions never shift.
        final StringBuilder restfulUrlSbd = new StringBuilder(200);
        if (StrUtil.isBlankOrNullStr(urlPrefix) == false) {
            restfulUrlSbd.append(urlPrefix).append('/');
        }
        // The same blank-to-default rule applies in parseUrlToMap, so the feature written here
        // matches the one used to parse it for signing.
        restfulUrlSbd.append((StrUtil.isBlankOrNullStr(urlFeature) ? DIAGNOSTIC_ONLINE_URL_FEATURE : urlFeature)).append('/');

        // serviceCode 服务接口编码
        if (StrUtil.isBlankOrNullStr(serviceCode)) {
            // serviceCode and bizCode are appended without the directory encoding applied to the
            // later fields. The parser accepts only letters, digits, '-' and '_' in these
            // positions.
            restfulUrlSbd.append("serviceCode").append('/');
        } else {
            restfulUrlSbd.append(serviceCode).append('/');
        }

        // bizCode 业务接口编码
        if (StrUtil.isBlankOrNullStr(bizCode)) {
            restfulUrlSbd.append("bizCode").append('/');
        } else {
            restfulUrlSbd.append(bizCode).append('/');
        }

        // serviceVersion 服务接口版本号, 版本号格式为: V+4位数字
        if (StrUtil.isBlankOrNullStr(serviceVersion)) {
            // The default "V1000" fits the V-plus-four-digits pattern required by both the parser
            // and the RESTful regex.
            restfulUrlSbd.append("V1000").append('/');
        } else {
            restfulUrlSbd.append(serviceVersion).append('/');
        }

        // vciSn VCI序列号
        if (StrUtil.isBlankOrNullStr(vciSn)) {
            restfulUrlSbd.append("vciSn").append('/');
        } else {
            // From here on, values pass through DosUrlUtil.encodeToUrlDirectoryCharacters before
            // becoming a segment. The parser still expects vciSn to be 12 digits or the "vciSn"
            // placeholder.
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(vciSn)).append('/');
        }

        // accessId 访问ID
        if (StrUtil.isBlankOrNullStr(accessId)) {
            restfulUrlSbd.append("accessId").append('/');
        } else {
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(accessId)).append('/');
        }

        // apkCode APK 编码
        if (StrUtil.isBlankOrNullStr(apkCode)) {
            restfulUrlSbd.append(DosClientUrlConverter.APK_CODE_DEFAULT).append('/');
        } else {
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(apkCode)).append('/');
        }

        // apkVersion APK 版本号
        if (StrUtil.isBlankOrNullStr(apkVersion)) {
            restfulUrlSbd.append(DosClientUrlConverter.APK_VERSION_DEFAULT).append('/');
        } else {
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(apkVersion)).append('/');
        }

        // diagnosticSoftCodes 诊断软件编码字段值
        if (StrUtil.isBlankOrNullStr(diagnosticSoftCodes)) {
            restfulUrlSbd.append(DosClientUrlConverter.DIAGNOSTIC_SOFT_CODES_DEFAULT).append('/');
        } else {
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(diagnosticSoftCodes)).append('/');
        }

        // diagnosticSoftVersions 诊断软件版本字段值
        if (StrUtil.isBlankOrNullStr(diagnosticSoftVersions)) {
            restfulUrlSbd.append(DosClientUrlConverter.DIAGNOSTIC_SOFT_VERSIONS_DEFAULT).append('/');
        } else {
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(diagnosticSoftVersions)).append('/');
        }

        // vin 车辆VIN码
        if (StrUtil.isBlankOrNullStr(vin)) {
            restfulUrlSbd.append(DosClientUrlConverter.VIN_DEFAULT).append('/');
        } else {
            restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(vin)).append('/');
        }

        // timestamp 时间戳
        restfulUrlSbd.append(timestamp).append('/');

        // A null list is treated like an empty one (-1). More than 999 items throws, because the
        // parser names optional segments with three digits, p000 to p998.
        final int optionParametersulSize = (optionParametersul == null ? -1 : optionParametersul.size());
        if (optionParametersulSize > 999) {
            throw new IllegalStateException("getRestfulUrl: urlParametersSize > 999 serviceCode=" + serviceCode + " bizCode=" + bizCode + " urlParametersSize=" + optionParametersulSize);
        }

        // 可选参数值依次作为路径目录追加
        if (optionParametersulSize > 0) {
            for (int i = 0; i < optionParametersulSize; i++) {
                // Only the value becomes a segment; the key is dropped. The list order therefore
                // fixes which pNNN name each value gets when parsed.
                final String valueTmp = optionParametersul.get(i).getValue();
                /* 参数值按URL目录字符编码处理 */
                restfulUrlSbd.append(DosUrlUtil.encodeToUrlDirectoryCharacters(valueTmp)).append('/');
            }
        }

        // 生成 SHA-256 签名
        final String signHttpUrl = (restfulUrlSbd.toString()) + "sign" + "/";
        // The URL is signed with the literal "sign" in place of the signature, so the map holds
        // sign="sign" plus the URL parts and fields. A verifier must rebuild the same placeholder
        // form.
        final Map<String, Object> signUrlMap = DosClientUrlConverter.getInstance().parseUrlToMap(signHttpUrl, urlFeature);
        // The signature is computed over the parsed map rather than the raw string.
        String signStr = DosClientUrlConverter.getInstance().getNameValuesSign(key, "SHA-256", signUrlMap);
        // A blank signature falls back to "sign", which the RESTful regex accepts as the final
        // segment.
        signStr = StrUtil.isBlankOrNullStr(signStr) ? "sign" : signStr;
        // The result always ends with "/", as both the parser and the RESTful regex require.
        restfulUrlSbd.append(signStr).append('/');
        return restfulUrlSbd.toString();
    }

    /**
     * 拼接传统HTTP GET URL, 使用SHA-256算法生成 sign 签名字符串
     *
     * @param key           生成 sign 参数签名的 KEY 值
     * @param urlPrefix     URL前缀HTTP地址(https://{ip:port} 或者 https://{host:port})
     * @param urlFeature    URL 请求特征字符串
     * @param serviceCode   服务编码
     * @param bizCode       业务编码
     * @param relativeUrl   联网服务接口相对URL字符串
     * @param vciSn         VCI序列号
     * @param accessId      访问ID
     * @param apkCode       APK 编码
     * @param apkVersion    APK 版本
     * @param diagnosticSoftCodes    诊断软件编码列表字段值
     * @param diagnosticSoftVersions 诊断软件版本列表字段值
     * @param vin           VIN码
     * @param timestamp     时间戳
     * @param optionParametersul URL 可选参数列表, 作为查询参数追加
     * @return 传统 URL字符串
     */
    public static String getTraditionalUrl(final String key, final String urlPrefix, final String urlFeature, final String serviceCode, final String bizCode, final String relativeUrl, final String vciSn, final String accessId, final String apkCode, final String apkVersion, final String diagnosticSoftCodes, final String diagnosticSoftVersions, final String vin, final long timestamp, final List<KeyValue<String, String>> optionParametersul) {
        final StringBuilder urlStrBuilder = new StringBuilder(200);
        // A relativeUrl containing "://" is treated as absolute. urlPrefix is then ignored and no
        // feature path is added.
        final boolean isUrlByRelativeUrl = (relativeUrl != null) && (relativeUrl.indexOf("://") >= 0);
        if ((isUrlByRelativeUrl == false) && (StrUtil.isBlankOrNullStr(urlPrefix) == false)) {
            String urlPrefixTmp = urlPrefix;
            // Trailing slashes are stripped because the path appended below always begins with
            // "/".
            while (urlPrefixTmp.endsWith("/")) {
                urlPrefixTmp = urlPrefixTmp.substring(0, urlPrefixTmp.length() - 1);
            }
            urlStrBuilder.append(urlPrefixTmp);
        }

        String prefixUrl = StrUtil.trim(relativeUrl);
        final int queryChar = prefixUrl.indexOf('?');
        String[] queryParameterArray = null;
        String queryString = null;
        final List<KeyValue<String, String>> optionParametersulTmp = new ArrayList<KeyValue<String, String>>(50);
        // An existing query is cut off the path and its pairs are kept in order, ahead of every
        // other parameter. Blank pieces such as the empty piece in "a=1&&b=2" are skipped, and
        // values are trimmed.
        if (queryChar >= 0) {
            queryString = prefixUrl.substring(queryChar + 1);
            queryParameterArray = queryString.split("&");
            prefixUrl = prefixUrl.substring(0, queryChar);

            // 解析相对URL中已有的查询参数
            for (int i = 0, j = queryParameterArray.length; i < j; i++) {
                final String parameterValueTmp = queryParameterArray[i];
                if (StrUtil.isBlank(parameterValueTmp)) {
                    continue;
                }
                final String[] parameterAndValueTmpArray = parameterValueTmp.split("=", 2);
                final String valueTmp = (parameterAndValueTmpArray.length <= 1 ? "" : parameterAndValueTmpArray[1].trim());
                optionParametersulTmp.add(new KeyValue<String, String>(parameterAndValueTmpArray[0], valueTmp));
            }
        }

        // 路径未以特征路径开头时自动在前面补上特征路径
        if ((isUrlByRelativeUrl == false)
            && (StrUtil.isBlankOrNullStr(urlFeature) == false)
            && (StrUtil.isBlankOrNullStr(serviceCode) == false)
            && (StrUtil.isBlankOrNullStr(bizCode) == false)
        ) {
            // The feature path is "/DiagnosticOnline/" + urlFeature + "/" + serviceCode + "/" +
            // bizCode, prefixed onto the path unless the path already starts with it. It is only
            // applied when all three values are non-blank.
            final String featureUrl = PathUtil.toWebPath("/" + DIAGNOSTIC_ONLINE_URL_FEATURE + "/" + urlFeature + "/" + serviceCode + "/" + bizCode);
            prefixUrl = PathUtil.toWebPath("/" + prefixUrl);
            if (prefixUrl.startsWith(featureUrl) == false) {
                prefixUrl = PathUtil.toWebPath(featureUrl + "/" + prefixUrl);
            }
        }
        // Relative paths are given a leading "/" so they join the prefix correctly.
        prefixUrl = ((isUrlByRelativeUrl || prefixUrl.startsWith("/")) ? prefixUrl : "/" + prefixUrl);
        urlStrBuilder.append(prefixUrl);

        // 拼接相对URL中已有的查询参数, 参数值需要使用 URLEncoder 编码
        final StringBuilder queryStrBuilder = new StringBuilder(500);
        // The order is: the parameters from relativeUrl, then the standard fields, then
        // optionParametersul. Every value goes through StrUtil.urlEncoder; keys are appended
        // unencoded.
        final int queryParameterArrayLen = optionParametersulTmp.size();
        if (queryParameterArrayLen > 0) {
            for (int i = 0, j = queryParameterArrayLen; i < j; i++) {
                final KeyValue<String, String> kv = optionParametersulTmp.get(i);
                final String value = StrUtil.urlEncoder(kv.getValue());
                queryStrBuilder.append("&").append(kv.getKey()).append("=").append(value);
            }
        }

        // 拼接 VCI标准接口参数部分, 参数值需要使用 URLEncoder 编码
        if ((StrUtil.isBlankOrNullStr(vciSn) == false) && (VCI_SN_DEFAULT.equalsIgnoreCase(vciSn) == false)) {
            // Standard fields that are blank or equal to their placeholder (ignoring case) are
            // omitted, so RESTful defaults never appear as query values.
            final String value = StrUtil.urlEncoder(vciSn);
            queryStrBuilder.append("&vciSn=").append(value);
        }
        if ((StrUtil.isBlankOrNullStr(accessId) == false) && ("accessId".equalsIgnoreCase(accessId) == false)) {
            final String value = StrUtil.urlEncoder(accessId);
            queryStrBuilder.append("&accessId=").append(value);
        }
        if ((StrUtil.isBlankOrNullStr(apkCode) == false) && (APK_CODE_DEFAULT.equalsIgnoreCase(apkCode) == false)) {
            final String value = StrUtil.urlEncoder(apkCode);
            queryStrBuilder.append("&apkCode=").append(value);
        }
        if ((StrUtil.isBlankOrNullStr(apkVersion) == false) && (APK_VERSION_DEFAULT.equalsIgnoreCase(apkVersion) == false)) {
            final String value = StrUtil.urlEncoder(apkVersion);
            queryStrBuilder.append("&apkVersion=").append(value);
        }
        if ((StrUtil.isBlankOrNullStr(diagnosticSoftCodes) == false) && (DIAGNOSTIC_SOFT_CODES_DEFAULT.equalsIgnoreCase(diagnosticSoftCodes) == false)) {
            final String value = StrUtil.urlEncoder(diagnosticSoftCodes);
            queryStrBuilder.append("&diagnosticSoftCodes=").append(value);
        }
        if ((StrUtil.isBlankOrNullStr(diagnosticSoftVersions) == false) && (DIAGNOSTIC_SOFT_VERSIONS_DEFAULT.equalsIgnoreCase(diagnosticSoftVersions) == false)) {
            final String value = StrUtil.urlEncoder(diagnosticSoftVersions);
            queryStrBuilder.append("&diagnosticSoftVersions=").append(value);
        }
        if ((StrUtil.isBlankOrNullStr(vin) == false) && (VIN_DEFAULT.equalsIgnoreCase(vin) == false)) {
            final String value = StrUtil.urlEncoder(vin);
            queryStrBuilder.append("&vin=").append(value);
        }
        // A timestamp of 0 is left out altogether.
        if (timestamp != 0) {
            queryStrBuilder.append("&timestamp=").append(timestamp);
        }

        // Unlike the RESTful builder, there is no 999 limit here, and both key and value are used.
        final int optionParametersulSize = (optionParametersul == null ? -1 : optionParametersul.size());
        if (optionParametersulSize > 0) {
            for (int i = 0, j = optionParametersulSize; i < j; i++) {
                final KeyValue<String, String> kv = optionParametersul.get(i);
                /* 参数值使用 URLEncoder 编码处理 */
                final String value = StrUtil.urlEncoder(kv.getValue());
                queryStrBuilder.append("&").append(kv.getKey()).append("=").append(value);
            }
        }
        // Removes the leading "&" from the first parameter: "&vin=X&timestamp=1" becomes
        // "vin=X&timestamp=1". An empty builder deletes nothing.
        queryStrBuilder.delete(0, (queryStrBuilder.length() > 0 ? 1 : 0));

        if (queryStrBuilder.length() > 0) {
            urlStrBuilder.append('?').append(queryStrBuilder.toString());
        }

        final String absHttpUrl = urlStrBuilder.toString();
        final Map<String, Object> signUrlMap = DosClientUrlConverter.getInstance().parseUrlToMap(absHttpUrl);

        // 生成 SHA-256 签名
        String signStr = DosClientUrlConverter.getInstance().getNameValuesSign(key, "SHA-256", signUrlMap);
        // The sign is appended only when non-blank. Its separator depends on whether a query
        // exists: with none the URL gains "?sign=...", otherwise "&sign=...".
        if (StrUtil.isBlank(signStr) == false) {
            urlStrBuilder.append(queryStrBuilder.length() > 0 ? "&" : "?").append("sign").append("=").append(signStr);
        }
        return urlStrBuilder.toString();
    }


    /**
     * 判断URL是否匹配(RESTful 或 传统类型)
     *
     * @param urlStringTmp 完整的URL字符串
     * @return boolean
     */
    @Override
    public boolean isUrlMatched(final String urlStringTmp) {
        // A RESTful check is tried first, but any path under the feature also passes the
        // traditional check, so either form is enough.
        return isRestfulUrlMatched(urlStringTmp) || isTraditionalUrlMatched(urlStringTmp);
    }

    /**
     * 判断 Diagnostic Online RESTful URL是否有效 http[s]://{Host}:{Port}/DiagnosticOnline/serviceCode/BizCode/{Path}/{Sign}/
     *
     * @param urlStringTmp 完整的URL字符串
     * @return boolean
     */
    public boolean isRestfulUrlMatched(final String urlStringTmp) {
        // Only the request path is matched, against the fixed DiagnosticOnline feature. It needs
        // two code segments, V plus four digits, at least one further character, then 32 to 64 hex
        // characters or "sign", and a trailing slash.
        final String urlPathTmp = StrUtil.trim(UrlUtil.getRequestUri(urlStringTmp));
        return urlPathTmp.matches(RESTFUL_URL_REGEX);
    }

    /**
     * 判断 Diagnostic Online 传统类型的HTTP GET URL 是否有效 http[s]://{Host}:{Port}/DiagnosticOnline/{Path}?[p1=...&p2=...&...&sign=...]
     *
     * @param urlStringTmp 完整的URL字符串
     * @return boolean
     */
    public boolean isTraditionalUrlMatched(final String urlStringTmp) {
        // Any path beginning with "/DiagnosticOnline/" matches, so every URL accepted by
        // isRestfulUrlMatched is accepted here too.
        final String urlPathTmp = StrUtil.trim(UrlUtil.getRequestUri(urlStringTmp));
        return urlPathTmp.matches(TRADITIONAL_URL_REGEX);
    }
}
