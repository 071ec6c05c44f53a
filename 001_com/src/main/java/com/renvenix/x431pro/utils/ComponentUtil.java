package com.renvenix.x431pro.utils;

import android.content.pm.PackageManager;

import com.renvenix.x431pro.activity.GDApplication;

/** Which hardware the tablet has. */
public class ComponentUtil {

    public static boolean hasCamera() {
        return GDApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasMicrophone() {
        return GDApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
