package com.renvenix.x431pro.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Keeps the screens at the device's own density and font size, whatever the user set for the system. */
public class DisplayUtil {

    public static void setDefaultDisplay(Activity activity) {
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
