/*
 * Maps the default Locale's language to a short language code or to a numeric id, both as strings.
 * Both methods compare the language case-insensitively against nearly the same list of two-letter
 * codes in the same order, and any unmatched language takes a fallback: "en" from getLanguage and
 * "1001" from setDefaultLanguageId.
 */
package com.renvenix.golo3.tools;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 获取当前系统语言类型
     */
    public static String getLanguage() {
        String language;
        // Locale.getLanguage gives a lowercase ISO code such as "de", so equalsIgnoreCase matches
        // the uppercase constants below; the toString call returns the same string.
        String checkgLanguage = Locale.getDefault().getLanguage().toString();
        if (checkgLanguage.equalsIgnoreCase("IT")) {
            language = "it";
        } else if (checkgLanguage.equalsIgnoreCase("EN")) {
            language = "en";
        }else if (checkgLanguage.startsWith("zh")) {
            String country = Locale.getDefault().getCountry();
            // Only country CN yields "zh"; any other country, e.g. a zh_HK or zh_SG locale, yields
            // "zh_tw".
            if (country.equalsIgnoreCase("cn")) {
                language = "zh";
            } else {
                language = "zh_tw";
            }
        } else if (checkgLanguage.equalsIgnoreCase("DE")){
            language = "de";
        }else if(checkgLanguage.equalsIgnoreCase("JA")){
            language =  "ja";
        }else if(checkgLanguage.equalsIgnoreCase("RU")){
            language =  "ru";
        }else if(checkgLanguage.equalsIgnoreCase("FR")){
            language =  "fr";
        }else if(checkgLanguage.equalsIgnoreCase("ES")){
            language = "es";
        }else if(checkgLanguage.equalsIgnoreCase("PT")){
            language = "pt";
        }else if(checkgLanguage.equalsIgnoreCase("PL")){
            language = "pl";
        }else if(checkgLanguage.equalsIgnoreCase("TR")){
            language = "tr";
        }else if(checkgLanguage.equalsIgnoreCase("NL")){
            language = "nl";
        }else if(checkgLanguage.equalsIgnoreCase("EL")){
            language = "el";
        }else if(checkgLanguage.equalsIgnoreCase("HU")){
            language = "hu";
        }else if(checkgLanguage.equalsIgnoreCase("AR")){
            language = "ar";
        }else if(checkgLanguage.equalsIgnoreCase("DA")){
            language = "da";
        }else if(checkgLanguage.equalsIgnoreCase("KO")){
            language = "ko";
        }else if(checkgLanguage.equalsIgnoreCase("FA")){
            language = "fa";
        }else if(checkgLanguage.equalsIgnoreCase("RO")){
            language = "ro";
        }else if(checkgLanguage.equalsIgnoreCase("SR")){
            language = "sr";
        }else if(checkgLanguage.equalsIgnoreCase("FI")){
            language = "fi";
        }else if(checkgLanguage.equalsIgnoreCase("SV")){
            language = "sv";
        }else if(checkgLanguage.equalsIgnoreCase("CS")){
            language = "cs";
        }else{
            // Any language not listed above, e.g. "vi", falls back to "en".
            language = "en";
        }
        return language;

    }

    /**
     * Unlike getLanguage, this has no EN branch and does not split Chinese by country, so English
     * and every unlisted language share "1001", and every zh locale gives "1002".
     */
    public static String setDefaultLanguageId(){
        String language_id;
        String checkgLanguage = Locale.getDefault().getLanguage().toString();
        // IT and Chinese get four-digit ids, 1003 and 1002, while the remaining languages are
        // numbered 1 to 20 in list order from DE to CS.
        if (checkgLanguage.equalsIgnoreCase("IT")) {
            language_id = "1003";
        } else if (checkgLanguage.startsWith("zh")) {
            language_id = "1002";
        } else if (checkgLanguage.equalsIgnoreCase("DE")){
            language_id = "1";
        }else if(checkgLanguage.equalsIgnoreCase("JA")){
            language_id =  "2";
        }else if(checkgLanguage.equalsIgnoreCase("RU")){
            language_id =  "3";
        }else if(checkgLanguage.equalsIgnoreCase("FR")){
            language_id =  "4";
        }else if(checkgLanguage.equalsIgnoreCase("ES")){
            language_id = "5";
        }else if(checkgLanguage.equalsIgnoreCase("PT")){
            language_id = "6";
        }else if(checkgLanguage.equalsIgnoreCase("PL")){
            language_id = "7";
        }else if(checkgLanguage.equalsIgnoreCase("TR")){
            language_id = "8";
        }else if(checkgLanguage.equalsIgnoreCase("NL")){
            language_id = "9";
        }else if(checkgLanguage.equalsIgnoreCase("EL")){
            language_id = "10";
        }else if(checkgLanguage.equalsIgnoreCase("HU")){
            language_id = "11";
        }else if(checkgLanguage.equalsIgnoreCase("AR")){
            language_id = "12";
        }else if(checkgLanguage.equalsIgnoreCase("DA")){
            language_id = "13";
        }else if(checkgLanguage.equalsIgnoreCase("KO")){
            language_id = "14";
        }else if(checkgLanguage.equalsIgnoreCase("FA")){
            language_id = "15";
        }else if(checkgLanguage.equalsIgnoreCase("RO")){
            language_id = "16";
        }else if(checkgLanguage.equalsIgnoreCase("SR")){
            language_id = "17";
        }else if(checkgLanguage.equalsIgnoreCase("FI")){
            language_id = "18";
        }else if(checkgLanguage.equalsIgnoreCase("SV")){
            language_id = "19";
        }else if(checkgLanguage.equalsIgnoreCase("CS")){
            language_id = "20";
        } else{
            // Reached for en as well as any unlisted language, e.g. "vi".
            language_id = "1001";
        }
        return language_id;
    }
}
