package com.evnodex.cityview.utils;

import android.content.Context;

/**
 * Size conversions for the list layouts.
 */
public class Utils {

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
