package com.renvenix.x431pro.tools.screencast.provider;

import android.os.Environment;

import java.io.File;

/** The screencast settings of this run: floating control shown and its look, and where recordings go. */
public class SettingsProvider {
    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private volatile boolean showFloatControl;
    private volatile FloatControlTheme floatControlTheme = FloatControlTheme.DefaultPhoenix;

    public static SettingsProvider get() {
        return INSTANCE;
    }

    public boolean isShowFloatControl() {
        return showFloatControl;
    }

    public void setShowFloatControl(boolean show) {
        showFloatControl = show;
    }

    public FloatControlTheme getFloatControlTheme() {
        return floatControlTheme;
    }

    public void setFloatControlTheme(FloatControlTheme theme) {
        floatControlTheme = theme;
    }

    /** The recordings' folder: Movies/ScreenRecord on the shared storage, made when missing. */
    public String storageRootPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ScreenRecord");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
