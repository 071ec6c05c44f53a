// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): an entry of a document's outline.
package com.artifex.mupdflib;

public class OutlineItem {
    public final int level;
    public final String title;
    public final int page;

    OutlineItem(int level, String title, int page) {
        this.level = level;
        this.title = title;
        this.page = page;
    }
}
