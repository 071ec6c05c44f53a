package com.renvenix.translate;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Both fields may be null. toString prints them inside quotes, so a null shows as 'null'.
 */
public class Translation {

    public String translatedText;
    public String detectedSourceLanguage;

    @Override
    public String toString() {
        AppMethodBeat.i(145561);
        String res = "Translation{" +
                "translatedText='" + translatedText + '\'' +
                ", detectedSourceLanguage='" + detectedSourceLanguage + '\'' +
                '}';
        AppMethodBeat.o(145561);
        return res;
    }
}
