/*
 * Static helpers compare two locales by language and country, logging each comparison. They also
 * convert Chinese text between traditional and simplified forms through the converter's shared
 * instance.
 */
package com.renvenix.x431pro.activity.TTSPlayer.utils;

import com.renvenix.framework.utils.NLog;

import java.io.IOException;
import java.util.Locale;

import taobe.tec.jcc.JChineseConvertor;

public class LocaleUtil {
    //进行locale的比较
    public static boolean localeEquals(Locale locale1, Locale locale2){
        boolean isSameLocale;
        // Only language and country are compared; script and variant are ignored. A null locale
        // throws here.
        if (locale1.getLanguage().equals(locale2.getLanguage())){
            isSameLocale=locale1.getCountry().equals(locale2.getCountry());
        } else {
            isSameLocale = false;
        }
        NLog.wxt("localeEquals locale1="+locale1.toString()+" locale2="+locale2.toString()+" isSameLocale="+isSameLocale);
        return isSameLocale;
    }

    /**
     * 繁体转简体
     */
    public static String changeT2S(String origin) {
        String s = origin;
        // If the converter throws IOException, the stack trace is printed and the input comes back
        // unchanged rather than null.
        try {
            s = JChineseConvertor.getInstance().t2s(s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 简体转繁体
     */
    public static String changeS2T(String origin) {
        String s = origin;
        try {
            // Same fallback as changeT2S: on IOException the original string is returned.
            s = JChineseConvertor.getInstance().s2t(s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
