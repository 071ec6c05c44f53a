// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): the document core. The native
// renderer is not there: is_load_so_fail() is true and no document opens.
package com.artifex.mupdflib;

import android.content.Context;

public class MuPDFCore {
    /** Told of the viewer's events. */
    public interface Callback {
        /** The document has loaded or moved to another page. */
        void changePage();
    }

    public MuPDFCore(Context context, String path) throws Exception {
        throw new Exception("the MuPDF renderer is not available: cannot open " + path);
    }

    public MuPDFCore(Context context, byte[] buffer) throws Exception {
        throw new Exception("the MuPDF renderer is not available: cannot open a buffer");
    }

    public static boolean is_load_so_fail() {
        return true;
    }

    public int countPages() {
        return 0;
    }

    /** The first page's size (points); 0 without a document. */
    public float getPageWidthByStart() {
        return 0;
    }

    public float getPageHeightByStart() {
        return 0;
    }

    public void onDestroy() {
    }
}
