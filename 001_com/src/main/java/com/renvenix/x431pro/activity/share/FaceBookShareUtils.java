/*
 * Lazily created singleton, built under double-checked locking, that the share link dialog calls
 * with the report URL and its activity when the Facebook entry is picked.
 */
package com.renvenix.x431pro.activity.share;

import android.app.Activity;

public class FaceBookShareUtils {
    private static FaceBookShareUtils instance;

    public static FaceBookShareUtils getInstance() {
        if (instance == null) {
            synchronized (FaceBookShareUtils.class) {
                if (instance == null) {
                    instance = new FaceBookShareUtils();
                }
            }
        }
        return instance;
    }

    private FaceBookShareUtils() {
    }

    public void share(String url,Activity activity) {
    }
}
