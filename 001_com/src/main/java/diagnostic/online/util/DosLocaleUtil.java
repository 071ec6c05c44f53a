/*
 * Reduces a locale string to its lowercased language part, using defaultLocale when locale is
 * blank after StrUtil.nullStrTrim. The shorter overloads pass null for each argument they omit.
 */
package diagnostic.online.util;

import com.daltania.util.StrUtil;

import java.util.Locale;

/**
 * 语言环境工具类
 *
 */
public class DosLocaleUtil {
    /**
     * 工具类禁止实例化
     */
    private DosLocaleUtil() {}

    /**
     * 获得语言代码
     *
     * @return
     */
    public static String getLanguageCode() {
        return getLanguageCode(null, null);
    }

    /**
     * 获得语言代码
     *
     * @param locale
     * @return
     */
    public static String getLanguageCode(String locale) {
        return getLanguageCode(locale, null);
    }

    /**
     * 获得语言代码
     *
     * @return
     */
    public static String getLanguageCode(String locale, String defaultLocale) {
        locale = StrUtil.nullStrTrim(locale);
        defaultLocale = StrUtil.nullStrTrim(defaultLocale);

        if (StrUtil.isBlank(locale)) {
            locale = defaultLocale;
        }

        String languageCode = locale;

        // zh-CN
        if (locale.indexOf("-") >= 0) {
            // A hyphen is checked before an underscore. So "zh-Hans_CN" gives "zh", "pt_BR" gives
            // "pt", "-CN" gives "", and "EN", with neither separator, is only lowercased to "en".
            String[] lanStrArr = locale.split("\\-");
            languageCode = lanStrArr[0];
        }
        // zh_CN
        else if (locale.indexOf("_") >= 0) {
            String[] lanStrArr = locale.split("\\_");
            languageCode = lanStrArr[0];
        }

        // Locale.US keeps lowercasing independent of the default locale; e.g. "I" still becomes
        // "i" under a Turkish default.
        languageCode = languageCode.toLowerCase(Locale.US);
        return languageCode;
    }
}
