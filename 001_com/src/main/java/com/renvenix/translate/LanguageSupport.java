package com.renvenix.translate;

import java.util.Locale;

/**
 * The language that diagnosis text is translated into: the device's language, with Chinese split
 * into simplified (zh-CN) and traditional (zh-TW for Taiwan, Hong Kong and Macau).
 */
public class LanguageSupport {

    public static String getTargetLan() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            boolean traditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript());
            return traditional ? "zh-TW" : "zh-CN";
        }
        return language;
    }
}
