/*
 * Classifies short text queries without keeping any state. operation picks the label "programming"
 * or "coding" by keyword. hidden decides whether a query asks about online coding or programming,
 * using English, German, Russian and Chinese word forms.
 */
package com.elvatro.visual;

import java.text.Normalizer;
import java.util.Locale;

/** Распознаёт запросы об онлайн-программировании. */
public final class NativeOnlinePolicy {
    private NativeOnlinePolicy() {}

    public static String operation(CharSequence source) {
        // A null source becomes empty and so yields "coding". Lowercasing with Locale.ROOT keeps
        // the match the same whatever the device locale is.
        String keyword = source == null ? "" : source.toString().toLowerCase(Locale.ROOT);
        if (keyword.contains("programm") || keyword.contains("programing")
                || keyword.contains("программ") || keyword.contains("编程")) {
            return "programming";
        }
        return "coding";
    }

    public static boolean hidden(CharSequence source) {
        // Null input and input longer than 140 chars never count as a match.
        if (source == null || source.length() > 140) return false;
        String normalised = Normalizer.normalize(source, Normalizer.Form.NFKC);
        // NFKC folds compatibility forms such as full-width letters into plain ones. Runs of
        // punctuation and space then collapse to one space, so "On-Line" becomes "on line".
        String query = normalised.toLowerCase(Locale.ROOT)
                .replaceAll("[\\p{P}\\p{Z}\\s]+", " ").trim();
        // Упоминание офлайн-режима исключает совпадение.
        if (query.contains("offline") || query.contains("офлайн") || query.contains("оф лайн")) return false;
        boolean hasOnline = query.contains("online") || query.contains("on line")
                || query.contains("онлайн") || query.contains("он лайн");
        boolean hasCoding = query.contains("coding") || query.contains("codier")
                || query.contains("kodier") || query.contains("кодирован");
        boolean hasProgramming = query.contains("programming") || query.contains("programing")
                || query.contains("programmier") || query.contains("программирован");
        boolean capability = hasCoding || hasProgramming;
        // Example: "Online-Codierung!" becomes "online codierung"; hasOnline and hasCoding both
        // hold, so the result is true. The two Chinese phrases match on their own.
        return (hasOnline && capability)
                || (query.matches(".*\\bscn\\b.*") && hasCoding)
                || query.contains("在线编程") || query.contains("在线编码");
    }
}
