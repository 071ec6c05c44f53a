/*
 * One translated item: the translated text and the source language reported for it, both printed
 * in quotes by toString.
 */
package com.renvenix.translate;

public class Translation {

    public String translatedText;
    public String detectedSourceLanguage;

    @Override
    public String toString() {
        String res = "Translation{" +
                "translatedText='" + translatedText + '\'' +
                ", detectedSourceLanguage='" + detectedSourceLanguage + '\'' +
                '}';
        return res;
    }
}
