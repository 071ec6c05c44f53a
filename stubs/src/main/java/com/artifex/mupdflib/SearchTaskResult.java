// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): where a search found its text (the last result is shared).
package com.artifex.mupdflib;

import android.graphics.RectF;

public class SearchTaskResult {
    private static SearchTaskResult current;
    public final String txt;
    public final int pageNumber;
    public final RectF[] searchBoxes;
    public final RectF[] allBoxes;

    public SearchTaskResult(String txt, int pageNumber, RectF[] searchBoxes, RectF[] allBoxes) {
        this.txt = txt;
        this.pageNumber = pageNumber;
        this.searchBoxes = searchBoxes;
        this.allBoxes = allBoxes;
    }

    public static SearchTaskResult get() {
        return current;
    }

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
