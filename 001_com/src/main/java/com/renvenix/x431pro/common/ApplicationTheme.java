/*
 * Maps a stored theme number to style and color resources and applies or changes it. The number is
 * kept in preferences under "theme_type", with DefaultTheme as the fallback. The load methods read
 * it and call setTheme on the given context. setTheme, reloadTheme and reloadOrientation write
 * preferences, and the two reload methods then restart the app from its launch intent.
 */
package com.renvenix.x431pro.common;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;

public class ApplicationTheme {
    public static final int RedRose = 0;
    public static final int BlueJewelry = 1;
    public static final int BlueViolet = 2;

    public static final int GreenGrassland = 3;
    public static final int DefaultTheme = 4;

    /**
     * Alias of DefaultTheme, so it resolves to the same styles and color.
     */
    public static final int BlueLargeIcon = DefaultTheme;

    /**
     * The numbers 12 to 19 have no case in the switch methods below, so they fall through to the
     * default styles and the red color.
     */
    public static final int MatcoRed = 12;
    public static final int MatcoGreen = 13;
    public static final int MatcoNormal = 14;

    public static final int ThrottleRedBlack = 15;
    public static final int ThrottleBlue = 16;
    public static final int ThrottleGreen = 17;
    public static final int ThrottleRed = 18;
    public static final int MatcoRedBlack = 18;
    public static final int MatcoOrange = 19;

    public static int getThemes(int type) {
        // Any unmatched number falls back to LaunchTheme, the same style as RedRose; for example,
        // 7 returns LaunchTheme.
        switch (type) {
            case RedRose:
                return R.style.LaunchTheme;
            case BlueJewelry:
                return R.style.LaunchTheme_BlueJewelry;
            case BlueViolet:
                return R.style.LaunchTheme_BlueViolet;
            case GreenGrassland:
                return R.style.LaunchTheme_GreenGrassland;
            case DefaultTheme:
                return R.style.LaunchTheme_EvtaVoBlack;
            default:
                return R.style.LaunchTheme;
        }
    }

    public static int getDialogThemes(int type) {
        switch (type) {
            case GreenGrassland:
                return R.style.LaunchTheme_Dialog_GreenGrassland;
            case BlueViolet:
            // BlueJewelry shares the BlueViolet dialog style; the same pairing is used for
            // activity dialogs below.
            case BlueJewelry:
                return R.style.LaunchTheme_Dialog_BlueViolet;
            case DefaultTheme:
                return R.style.LaunchTheme_Dialog_EvtaVoBlack;

            default:
                return R.style.LaunchTheme_Dialog;
        }
    }

    public static int getActivityDialogThemes(int type) {
        switch (type) {
            case GreenGrassland:
                return R.style.LaunchTheme_Activty_Dialog_GreenGrassland;
            case BlueViolet:
            case BlueJewelry:
                return R.style.LaunchTheme_Activty_Dialog_BlueViolet;
            case DefaultTheme:
                return R.style.LaunchTheme_Activty_Dialog_EvtaVoBlack;
            default:
                return R.style.LaunchTheme_Activty_Dialog;
        }
    }

    public static void loadTheme(Context mContext) {
        int type = PreferencesManager.getInstance(mContext).get("theme_type", DefaultTheme);
        // Context.setTheme only affects views inflated afterwards, so this has to run before the
        // content view is set.
        mContext.setTheme(getThemes(type));
    }

    public static void loadDialogTheme(Context mContext) {
        int type = PreferencesManager.getInstance(mContext).get("theme_type", DefaultTheme);
        mContext.setTheme(getDialogThemes(type));
    }

    public static void loadActivityDialogTheme(Context mContext) {
        int type = PreferencesManager.getInstance(mContext).get("theme_type", DefaultTheme);
        mContext.setTheme(getActivityDialogThemes(type));
    }

    public static void setTheme(Context mContext, int type) {
        // Only stores the number; running activities keep their current theme until they are
        // recreated.
        PreferencesManager.getInstance(mContext).put("theme_type", type);
    }

    public static void reloadTheme(Context mContext, int type) {
        PreferencesManager.getInstance(mContext).put("theme_type", type);
        // All open activities are finished first, so the restart below rebuilds them with the
        // newly stored value.
        ActivityPageManager.getInstance().finishAllActivity();
        try {
            // Blocks the calling thread for 1500 ms before relaunching.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = mContext.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
        // CLEAR_TOP removes any activities above the launcher activity if it is still present in
        // the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * 更新屏幕方向
     */
    public static void reloadOrientation(Context mContext, int type) {
        // Stores the new orientation under "Orientation" and then restarts the app with the same
        // steps as reloadTheme.
        PreferencesManager.getInstance(mContext).put("Orientation", type);
        ActivityPageManager.getInstance().finishAllActivity();
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = mContext.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    public static int getApplicationThemeType(Context mContext) {
        int type = PreferencesManager.getInstance(mContext).get("theme_type", DefaultTheme);
        return type;
    }

    /**
     * Returns a color resource id, not a color value. RedRose, BlueJewelry and unknown numbers all
     * map to red.
     */
    public static int getMainThemeColor(Context mContext) {
        int type = PreferencesManager.getInstance(mContext).get("theme_type", DefaultTheme);
        switch (type) {
            case RedRose:
                return R.color.red;
            case BlueJewelry:
                return R.color.red;
            case BlueViolet:
                return R.color.blue_violet;
            case GreenGrassland:
                return R.color.glossy_green;
            case DefaultTheme:
                return R.color.classic_blue;

            default:
                return R.color.red;
        }
    }
}
