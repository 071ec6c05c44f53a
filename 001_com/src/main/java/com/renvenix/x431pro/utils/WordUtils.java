/*
 * Capitalizes the first letter of each word, using title case. Words are split by whitespace, or
 * only by the characters given as delimiters.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

public class WordUtils {
    public static String capitalize(String str) {
        // A null delimiter array makes isDelimiter fall back to whitespace.
        return capitalize(str, null);
    }

    public static String capitalize(String str, char... delimiters) {
        int delimLen = delimiters == null ? -1 : delimiters.length;
        // A null or empty string, or an empty (non-null) delimiter array, is returned unchanged.
        if (TextUtils.isEmpty(str) || delimLen == 0) {
            return str;
        } else {
            char[] buffer = str.toCharArray();
            // Starting true capitalizes the first character. With '-' as the delimiter, "a-b c"
            // becomes "A-B c", because the space is then not a delimiter.
            boolean capitalizeNext = true;

            for(int i = 0; i < buffer.length; ++i) {
                char ch = buffer[i];
                if (isDelimiter(ch, delimiters)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    // Only the first character after a delimiter is changed; the rest keep their
                    // case.
                    buffer[i] = Character.toTitleCase(ch);
                    capitalizeNext = false;
                }
            }

            return new String(buffer);
        }
    }
    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        } else {
            char[] candidates = delimiters;
            int count = delimiters.length;

            for(int i = 0; i < count; ++i) {
                char delimiter = candidates[i];
                if (ch == delimiter) {
                    return true;
                }
            }

            return false;
        }
    }
}
