/*
 * Builds file URLs under the app domain and converts dp to pixels.
 */
package com.evtavo.thinkbase.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.ApiConfig;

import java.util.Locale;

public class ImageUtils {

    public final static int IMAGE_100_ZIP = 100;
    public static String imagePathConvertV2(String path, int w, int h, int quality ) {
        String url;
        // Quality 100 returns the bare file URL without resize parameters; other qualities below
        // 40 are raised to 40, so 25 gives q=40.
        if (quality == IMAGE_100_ZIP) {
            url = String.format(Locale.getDefault(), ApiConfig.APP_DOMAIN + "api/v2/files/%s", path);
            return url;
        }
        if (quality < 40) {
            quality = 40;
        }
        url = String.format(Locale.getDefault(), ApiConfig.APP_DOMAIN + "api/v2/files/%s?w=%d&h=%d&q=%d", path, w, h, quality);
        return url;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10dp at density 2.625 gives 26.75, truncated to 26.
        return (int) (dpValue * scale + 0.5f);
    }

}
