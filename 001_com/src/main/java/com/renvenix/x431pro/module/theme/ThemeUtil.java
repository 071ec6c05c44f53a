/*
 * Colors the status bar of an activity, with the color chosen by a configuration property. init
 * uses black by default, or the classic_blue resource when the is_set_status_bar_to_theme_color
 * property reads true, then passes the color to setStatusBarColor.
 */
package com.renvenix.x431pro.module.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;

public class ThemeUtil {
    private static boolean OPEN_LOG = false;

    public static void log(String msg) {
        if (OPEN_LOG) {
            Log.e("lx", "ThemeUtil---" + msg);
        }
    }

    public static void init(Activity activity) {
        log("init()---" + activity.getClass().getSimpleName());
        int color = Color.BLACK;
        if (isSetStatusBarToThemeColor(activity)) {
            color = activity.getResources().getColor(R.color.classic_blue);
        }
        setStatusBarColor(activity, color);
    }

    private static boolean isSetStatusBarToThemeColor(Context context) {
        boolean setStatusBarToThemeColor = false;
        try {
            // A missing or unreadable property, or any text other than true, leaves the default
            // false.
            setStatusBarToThemeColor = Boolean.parseBoolean(CommonUtils.getProperty(context, "is_set_status_bar_to_theme_color"));
        } catch (Exception e) {

        }
        log("setStatusBarToThemeColor=" + setStatusBarToThemeColor);
        return setStatusBarToThemeColor;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        log("setStatusBarColor()---color=" + color);
        try {
            // Below API 21 the call does nothing. The translucent flag is cleared and the
            // system-bar-background flag added because Window.setStatusBarColor only takes effect
            // with that flag set and translucency off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
