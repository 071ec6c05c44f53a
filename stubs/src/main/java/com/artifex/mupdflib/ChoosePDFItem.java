// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): an entry of the file chooser.
package com.artifex.mupdflib;

public class ChoosePDFItem {
    public enum Type {
        PARENT, DIR, DOC
    }

    public final Type type;
    public final String name;

    public ChoosePDFItem(Type type, String name) {
        this.type = type;
        this.name = name;
    }
}
