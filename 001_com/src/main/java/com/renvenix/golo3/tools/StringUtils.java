package com.renvenix.golo3.tools;

/**
 * String checks of the golo modules.
 */
public class StringUtils {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Only decimal digits (at least one). */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+");
    }
}
