// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): a page view.
package com.artifex.mupdflib;

public interface MuPDFView {
    void releaseBitmaps();
}
