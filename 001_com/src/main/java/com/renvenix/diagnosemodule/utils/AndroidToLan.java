package com.renvenix.diagnosemodule.utils;

import com.renvenix.framework.utils.lang.LangManager;

/** Language codes of the app ("EN", "zh" …) as the numeric language ids of the software lists. */
public class AndroidToLan {

    private static String lanId;

    /** The id of the app's language. */
    public static String getLanId() {
        return lanId != null ? lanId : LangManager.getLangId(LangManager.getLanguage());
    }

    public static String toLan(String code) {
        return LangManager.getLangId(code);
    }

    public static String languages(String code) {
        return LangManager.getLangId(code);
    }
}
