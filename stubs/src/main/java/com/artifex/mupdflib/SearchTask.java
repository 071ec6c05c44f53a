// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): a text search; without the renderer no
// text is found.
package com.artifex.mupdflib;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class SearchTask {
    public SearchTask(Context context, MuPDFCore core, ReaderView view) {
    }

    protected abstract void onTextFound(SearchTaskResult result);

    public void go(String text, int direction, int displayPage, int searchPage) {
    }

    public void stop() {
    }

    public ProgressDialog getProgressDialog() {
        return null;
    }

    public void cancelProgressDialog() {
    }
}
