package com.elvatro.visual;

/** Заменяет заглушку заголовка "Not found title text ID[0]" пустой строкой. */
public final class OptionalDiagnosticTitle {
    private OptionalDiagnosticTitle() {}

    /**
     * Exact match only. Null and any other text come back unchanged.
     */
    public static String render(String title) {
        return "Not found title text ID[0]".equals(title) ? "" : title;
    }
}
