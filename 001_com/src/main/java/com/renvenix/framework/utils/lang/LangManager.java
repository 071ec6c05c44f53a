package com.renvenix.framework.utils.lang;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.evtavo.thinkbase.common.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Languages of the app and of the diagnosis software. A language has a code (the Lang constants; some have an
 * alternate code, e.g. JA/JP, which getLangCode1 gives) and a numeric id, as the software lists on the server
 * name it. The custom language is the one chosen in settings (PreferencesManager "Lang", e.g. "zh_CN"); unset,
 * the system's locale is used.
 */
public class LangManager {
    // code, alternate code, id, locale ("language_COUNTRY"), display name
    private static final String[][] TABLE = {
            {"EN", "EN", "1001", "en_US", "English"},
            {"CN", "CN", "1002", "zh_CN", "简体中文"},
            {"IT", "IT", "1003", "it_IT", "Italiano"},
            {"DE", "DE", "1", "de_DE", "Deutsch"},
            {"JA", "JP", "2", "ja_JP", "日本語"},
            {"RU", "RU", "3", "ru_RU", "Русский"},
            {"FR", "FR", "4", "fr_FR", "Français"},
            {"ES", "ES", "5", "es_ES", "Español"},
            {"PT", "BR", "6", "pt_PT", "Português"},
            {"PL", "PL", "7", "pl_PL", "Polski"},
            {"TR", "TR", "8", "tr_TR", "Türkçe"},
            {"NL", "NL", "9", "nl_NL", "Nederlands"},
            {"EL", "EL", "10", "el_GR", "Ελληνικά"},
            {"HU", "HU", "11", "hu_HU", "Magyar"},
            {"AR", "EG", "12", "ar_EG", "العربية"},
            {"DA", "DK", "13", "da_DK", "Dansk"},
            {"KO", "KR", "14", "ko_KR", "한국어"},
            {"FA", "IR", "15", "fa_IR", "فارسی"},
            {"RO", "RO", "16", "ro_RO", "Română"},
            {"SR", "RS", "17", "sr_RS", "Srpski"},
            {"FI", "FI", "18", "fi_FI", "Suomi"},
            {"SE", "SV", "19", "sv_SE", "Svenska"},
            {"CS", "CZ", "20", "cs_CZ", "Čeština"},
            {"TW", "TW", "21", "zh_TW", "繁體中文(台灣)"},
            {"HK", "HK", "22", "zh_HK", "繁體中文(香港)"},
    };

    private static String[] row(String codeOrLanguage) {
        if (codeOrLanguage == null) return TABLE[0];
        String c = codeOrLanguage.toUpperCase(Locale.ROOT);
        if (c.equals("ZH")) c = "CN";
        if (c.equals("SV")) c = "SE";
        for (String[] r : TABLE) {
            if (r[0].equals(c) || r[1].equals(c)) return r;
        }
        return null;
    }

    /** The id of a language code ("EN", "en", "zh" …); unknown codes get English's. */
    public static String getLangId(String code) {
        String[] r = row(code);
        return (r != null ? r : TABLE[0])[2];
    }

    /** The language code of an id ("1001" → "EN"); unknown ids give English. */
    public static String getLangCode(String langId) {
        for (String[] r : TABLE) if (r[2].equals(langId)) return r[0];
        return TABLE[0][0];
    }

    /** The alternate code of an id's language (JA → JP, CS → CZ …), else its code. */
    public static String getLangCode1(String langId) {
        for (String[] r : TABLE) if (r[2].equals(langId)) return r[1];
        return TABLE[0][1];
    }

    private static Locale current() {
        return Locale.getDefault();
    }

    /** The system language, e.g. "en", "zh". */
    public static String getLanguage() {
        return current().getLanguage();
    }

    public static String getLanguage(Context context) {
        return getCustLanguage(context).getLanguage();
    }

    public static String getCountry() {
        return current().getCountry();
    }

    public static String getCountry(Context context) {
        return getCustLanguage(context).getCountry();
    }

    /** The current language's code, Chinese split by region (CN, TW, HK). */
    public static String getLanguageCode() {
        Locale l = current();
        if (l.getLanguage().equalsIgnoreCase("zh")) {
            String country = l.getCountry().toUpperCase(Locale.ROOT);
            return country.equals("TW") || country.equals("HK") ? country : "CN";
        }
        String[] r = row(l.getLanguage());
        return r != null ? r[0] : TABLE[0][0];
    }

    /** The language for server requests, e.g. "en", "zh". */
    public static String getLand() {
        return getLanguage();
    }

    /** "language_COUNTRY", e.g. "en_US". */
    public static String getLangeCountry2() {
        Locale l = current();
        return l.getCountry().isEmpty() ? l.getLanguage() : l.getLanguage() + "_" + l.getCountry();
    }

    /** The country that the current language's code stands for, e.g. "CN", "EN". */
    public static String getCountryByLan() {
        return getLanguageCode();
    }

    public static List<LanguageInfo> getAllLangList() {
        List<LanguageInfo> list = new ArrayList<>();
        for (int i = 0; i < TABLE.length; i++) {
            String[] r = TABLE[i];
            list.add(new LanguageInfo(i, r[0], r[4], toLocale(r[3]), r[3]));
        }
        return list;
    }

    private static Locale toLocale(String tag) {
        String[] p = tag.split("_");
        return p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
    }

    /** The language chosen in settings, or the system's. */
    public static Locale getCustLanguage(Context context) {
        String lang = PreferencesManager.getInstance(context).getLanguage("");
        if (lang == null || lang.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return LocaleList.getDefault().get(0);
            return Locale.getDefault();
        }
        return toLocale(lang);
    }

    /** Applies the chosen language to the activity's resources. */
    public static void setCustLange(Activity activity) {
        Locale locale = getCustLanguage(activity);
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
