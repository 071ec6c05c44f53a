/*
 * Turns the app language from LangManager into a short lowercase code and answers whether that
 * code is Chinese. getLanguage does the mapping, and the other methods derive from it.
 */
package com.renvenix.gmap.map.utils;

import android.content.Context;

import com.renvenix.framework.utils.lang.LangManager;

public class LanguageUtils
{

    /**
     * 判断是否为中文
     *
     * @return -
     */
    public static boolean isSimplifiedChinese() {
        // True only for "zh", which getLanguage returns when the country is CN. "zh_tw" gives
        // false.
        return getLanguage().equals("zh");
    }
    
    public static boolean isChinese() {
        // Covers both "zh" and "zh_tw".
        return getLanguage().startsWith("zh");
    }

    /**
     * The context is ignored, and the result equals getLanguage().
     */
    public static String getLanguage(Context mContext) {
        return getLanguage();
    }

    public static String getLanguage()
    {
        String language;

        String lang = LangManager.getLanguage().toString();
        // Two-letter codes are matched case-insensitively, except the zh test, which is a
        // case-sensitive prefix match. Any code not listed maps to "en".
        if (lang.equalsIgnoreCase("IT"))
            language = "it";
        else if (lang.equalsIgnoreCase("EN"))
            language = "en";
        else if (lang.startsWith("zh")) {
            // 区分简体中文和繁体
            String country = LangManager.getCountry();
            // Any country other than cn, in any case, yields "zh_tw". For example, zh with TW or
            // HK gives zh_tw, and zh with CN gives zh.
            if (country.equalsIgnoreCase("cn"))
            {
                language = "zh";
            } else
            {
                language = "zh_tw";
            }
        }
        // 德语
        else if (lang.equalsIgnoreCase("DE"))
            language = "de";
        // 日语
        else if (lang.equalsIgnoreCase("JA"))
            language = "ja";
            // 俄语
        else if (lang.equalsIgnoreCase("RU"))
            language = "ru";
            // 法语
        else if (lang.equalsIgnoreCase("FR"))
            language = "fr";
            //西班牙语
        else if (lang.equalsIgnoreCase("ES"))
            language = "es";
            //葡萄牙语
        else if (lang.equalsIgnoreCase("PT"))
            language = "pt";
            //波兰语
        else if (lang.equalsIgnoreCase("PL"))
            language = "pl";
            //土耳其语
        else if (lang.equalsIgnoreCase("TR"))
            language = "tr";
            //荷兰语
        else if (lang.equalsIgnoreCase("NL"))
            language = "nl";
            //希腊语
        else if (lang.equalsIgnoreCase("EL"))
            language = "el";
            //匈牙利语
        else if (lang.equalsIgnoreCase("HU"))
            language = "hu";
            //阿拉伯语
        else if (lang.equalsIgnoreCase("AR"))
            language = "ar";
            //丹麦语
        else if (lang.equalsIgnoreCase("DA"))
            language = "da";
            //韩语
        else if (lang.equalsIgnoreCase("KO"))
            language = "ko";
            //波斯语
        else if (lang.equalsIgnoreCase("FA"))
            language = "fa";
            // 罗马尼亚语
        else if (lang.equalsIgnoreCase("RO"))
            language = "ro";
            // 塞尔维亚语
        else if (lang.equalsIgnoreCase("SR"))
            language = "sr";
            // 芬兰语
        else if (lang.equalsIgnoreCase("FI"))
            language = "fi";
            // 瑞典语
        else if (lang.equalsIgnoreCase("SV"))
            language = "sv";
            // 捷克语
        else if (lang.equalsIgnoreCase("CS"))
            language = "cs";
        else
            language = "en";
        // The result is always one of the literal codes above, never the raw input.
        return language;
    }
}
