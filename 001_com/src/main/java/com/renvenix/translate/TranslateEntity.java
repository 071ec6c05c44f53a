package com.renvenix.translate;

/**
 * 翻译请求参数<br/>
 * q is the text, target the language to translate into; source may stay null to let the service
 * detect it.
 */
public class TranslateEntity {

    /**
     * The translation service; the system property "renvenix.translate.url" points it elsewhere
     * (runs and tests use the stand-in on this machine).
     */
    public static String URL = System.getProperty("renvenix.translate.url",
            "https://translation.googleapis.com/language/translate/v2");

    public String q;
    public String target;
    public String source;
    public String format = "text";
    public String key = "";
}
