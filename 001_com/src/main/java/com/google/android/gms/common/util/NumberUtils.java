/*
 * Parses up to 16 hex digits into a long, and throws NumberFormatException for longer input.
 * Exactly 16 digits are parsed as two 8-digit halves, so values with the top bit set wrap to
 * negative instead of being rejected.
 */
package com.google.android.gms.common.util;

public class NumberUtils {
    private NumberUtils() {
    }

    public static long parseHexLong(String str) {
        if (str.length() <= 16) {
            if (str.length() == 16) {
                long low = Long.parseLong(str.substring(8), 16);
                // Example: "ffffffffffffffff" gives (0xffffffff << 32) | 0xffffffff, which is -1.
                long parseLong = (Long.parseLong(str.substring(0, 8), 16) << 32) | low;
                return parseLong;
            }
            long parseLong2 = Long.parseLong(str, 16);
            return parseLong2;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 37);
        sb.append("Invalid input: ");
        sb.append(str);
        sb.append(" exceeds 16 characters");
        NumberFormatException numberFormatException = new NumberFormatException(sb.toString());
        throw numberFormatException;
    }
}
