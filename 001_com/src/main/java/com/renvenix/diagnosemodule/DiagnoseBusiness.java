package com.renvenix.diagnosemodule;

public class DiagnoseBusiness {

    private static String matchedLanguage;

    public static String getMatchedLanguage() {
        return matchedLanguage;
    }
}
