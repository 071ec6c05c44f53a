package com.renvenix.diagnosemodule;

public class DiagnoseBusiness {

    private String matchedLanguage;

    public String getMatchedLanguage() {
        return matchedLanguage;
    }
}
