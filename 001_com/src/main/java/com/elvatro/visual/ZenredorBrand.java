package com.elvatro.visual;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Заменяет старые названия брендов в тексте на ZENREDOR. */
public final class ZenredorBrand {
    /**
     * The lookbehind rejects names after a word char, "@", "." or "/". The lookahead rejects names
     * before a word char, "/" or a dot plus letter, so "dorritro.com" and "a/elvatro" stay intact.
     */
    private static final Pattern BRAND_PATTERN = Pattern.compile(
            "(?i)(?<![\\w@./])(?:MOTRA|TOPDON(?:TOOL)?|PHOENIX(?:\\s*MAX)?|THINKCAR|THINKTOOL)"
                    + "(?![\\w/]|\\.[A-Za-z])");

    /**
     * Заменяет отдельные слова старых брендов, не трогая части адресов, путей
     * и идентификаторов.
     */
    public static CharSequence text(CharSequence source) {
        if (source == null) return null;
        Matcher matcher = BRAND_PATTERN.matcher(source);
        // With no match the same instance is returned; apply relies on this to skip setText.
        if (!matcher.find()) return source;
        // Appending source ranges copies any spans they carry, so styling outside the replaced
        // names survives.
        SpannableStringBuilder replaced = new SpannableStringBuilder();
        int cursor = 0;
        do {
            replaced.append(source, cursor, matcher.start());
            replaced.append("ZENREDOR");
            cursor = matcher.end();
        } while (matcher.find());
        replaced.append(source, cursor, source.length());
        return replaced;
    }

    /**
     * Leaves editable and selectable text alone, and views whose resource entry name mentions
     * legal or licence terms. The view must be non-null.
     */
    public static void apply(TextView view) {
        if (view instanceof EditText || view.isTextSelectable()) return;
        // Ids of zero or below have no resource name to check.
        if (view.getId() > 0) {
            try {
                String entry = ZenredorResourceNames.entry(view.getResources(), view.getId());
                if (entry.matches("(?i).*(copyright|privacy|agreement|license|licence|"
                        + "legal|user_rule).*")) return;
            } catch (Resources.NotFoundException ignored) {
                // Без имени ресурса текст всё равно обрабатывается.
            }
        }
        CharSequence current = view.getText();
        CharSequence branded = text(current);
        // Reference comparison: text returns the same object when nothing matched, so unchanged
        // views are not reset.
        if (current != branded) view.setText(branded);
    }
}
