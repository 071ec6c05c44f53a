/*
 * Holds the application context in a static field for shared use. initTools stores it, then loads
 * app.properties from assets into ApplicationConfig; any failure is printed and otherwise ignored.
 */
package com.renvenix.im;

import android.content.Context;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.tools.Utils;

public class GoloApplication {
    public static int APP_VERSION_TYPE = 0;
    public static Context context;

    public static void initTools(Context ctx) {
        context = ctx;
        try {
            ApplicationConfig.setAppInfo(context, Utils.loadProperty(context.getAssets().open("app.properties")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
