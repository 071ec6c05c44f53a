package com.renvenix.x431pro.activity.info;

import android.content.Context;

/**
 * The repair-information site's information pages on a new system image; LibraryFragment's learning library opens
 * them on the learning part (page "information/learn", else "information") in CyActivity's screen.
 */
public class InformationActivity extends CyActivity {
    public static void start(Context context, boolean learn) {
        CyUtil.startPage(context, InformationActivity.class, learn ? "information/learn" : "information");
    }
}
