package cn.gardario.utils;

public class IntParser {
    /**
     * Null, non-numeric or out-of-int-range text all give 0, so a 0 result can't be told apart
     * from a parsed "0".
     */
    public static int parseInt(String value) {
        try {
            Integer valueInt = Integer.valueOf(value);
            return valueInt;
        } catch (Exception e) {
            return 0;
        }
    }
}
