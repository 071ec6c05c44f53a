package com.renvenix.x431pro.utils.conversion;

import com.renvenix.framework.utils.lang.LangManager;

import java.util.Locale;

/** The character set the diagnosis files of a language are written in. */
public class LanChaset {

    /** The charset of a language code (CN, TW, JA, KO, RU …); unknown codes are Latin-1. */
    public static String getChaset(String code) {
        if (code == null) return "ISO-8859-1";
        switch (code.toUpperCase(Locale.ROOT)) {
            case "CN":
                return "GB2312";
            case "TW":
            case "HK":
            case "MO":
                return "BIG5";
            case "JA":
            case "JP":
                return "Shift_JIS";
            case "KO":
            case "KR":
                return "EUC-KR";
            case "RU":
            case "SR":
            case "RS":
                return "windows-1251";
            case "EL":
                return "windows-1253";
            case "TR":
                return "windows-1254";
            case "AR":
            case "EG":
            case "FA":
            case "IR":
                return "windows-1256";
            case "PL":
            case "CS":
            case "CZ":
            case "HU":
            case "RO":
                return "windows-1250";
            default:
                return "ISO-8859-1";
        }
    }

    /** The charset of the current language. */
    public static String getCurrSysChaset() {
        return getChaset(LangManager.getLanguageCode());
    }
}
