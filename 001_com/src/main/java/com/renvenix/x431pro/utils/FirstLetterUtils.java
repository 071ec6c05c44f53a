package com.renvenix.x431pro.utils;

import java.util.Locale;

/** The letter a title is filed under: the first letter (of its pinyin for Chinese), else "#". */
public class FirstLetterUtils {

    public static String getFirstLetter(String text) {
        if (text == null || text.trim().isEmpty()) return "#";
        String head = PinYinUtils.getPinYinHeadChar(text.trim().substring(0, 1));
        String first = head == null || head.isEmpty() ? text.trim().substring(0, 1) : head.substring(0, 1);
        first = first.toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }
}
