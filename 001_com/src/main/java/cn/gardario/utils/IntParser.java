/*
 * Turns a string into an int, yielding 0 whenever parsing throws.
 */
package cn.gardario.utils;

public class IntParser {
    public static int parseInt(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
