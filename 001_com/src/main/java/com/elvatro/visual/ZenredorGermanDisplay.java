package com.elvatro.visual;

import android.widget.TextView;

import com.elvatro.connection.AdapterStore;

/** Shows texts of the diagnosis engine in German number style and with the product name. */
public final class ZenredorGermanDisplay {
    private ZenredorGermanDisplay() {}

    /**
     * Rebrands the text and, when the app language is German (anything but "en" or "ru"), writes
     * decimal points of plain numbers as decimal commas.
     */
    public static void apply(TextView view) {
        if (view == null) return;
        ZenredorBrand.apply(view);
        String language = AdapterStore.language(view.getContext());
        if ("en".equals(language) || "ru".equals(language)) return;
        CharSequence current = view.getText();
        if (current == null) return;
        String text = current.toString();
        String german = text.replaceAll("(?<![\\w.])(-?\\d+)\\.(\\d+)(?![\\w.])", "$1,$2");
        if (!german.equals(text)) view.setText(german);
    }
}
