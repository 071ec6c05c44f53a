package com.renvenix.x431pro.activity.info;

import android.content.Context;

/**
 * The repair-information site's vehicle pages on a new system image (LibraryFragment's vehicle gallery opens tab 2),
 * shown as the site's page "diagnose/&lt;tab&gt;" in CyActivity's screen.
 */
public class DiagnoseActivity extends CyActivity {
    public static void start(Context context, int tab) {
        CyUtil.startPage(context, DiagnoseActivity.class, "diagnose/" + tab);
    }
}
