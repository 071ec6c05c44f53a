package com.renvenix.golo3.view.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The activity's screen size in pixels. */
public class ScreenInfo {
    private final DisplayMetrics metrics = new DisplayMetrics();

    public ScreenInfo(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
