// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): the document's page view.
package com.artifex.mupdflib;

import android.app.Activity;

public class MuPDFReaderView extends ReaderView {
    public MuPDFReaderView(Activity activity, MuPDFCore.Callback callback) {
        super(activity);
    }
}
