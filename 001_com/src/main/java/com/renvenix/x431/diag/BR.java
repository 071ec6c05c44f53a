package com.renvenix.x431.diag;

/**
 * A generated class to hold the identifiers for the variables used from the layout files.
 */
public class BR {
    /**
     * Id 0 (_all) stands for every variable at once; real variable ids start at 1.
     */
    public static final int _all = 0;

    public static final int click = 1;

    public static final int fileBean = 2;

    public static final int item = 3;

    public static final int vm = 4;

    public static final int vsw = 5;
}
