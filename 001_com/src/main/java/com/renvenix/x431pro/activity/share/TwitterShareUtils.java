/*
 * Lazily created singleton that the share link dialog calls with its activity, the report share
 * text and the URL when the second grid entry is tapped while the country is not CN.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;

public class TwitterShareUtils {
    private static TwitterShareUtils instance;

    public static TwitterShareUtils getInstance() {
        if (instance == null) {
            synchronized (TwitterShareUtils.class) {
                if (instance == null) {
                    instance = new TwitterShareUtils();
                }
            }
        }
        return instance;
    }

    private TwitterShareUtils() {
    }

    public void ShareLink(Context context, String  content,String url){
    }
}
