package com.evnodex.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Size and rotation of the default display, for DisplayInfoFactory.
 */
public class DisplayUtils {

    private static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    /**
     * Area the app can draw in, without the system bars.
     */
    public static Point getDisplaySize(Context context) {
        Point point = new Point();
        getDisplay(context).getSize(point);
        return point;
    }

    /**
     * Whole physical screen, system bars included.
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        getDisplay(context).getRealSize(point);
        return point;
    }

    /**
     * One of Surface.ROTATION_0, _90, _180, _270.
     */
    public static int getDisplayRotation(Context context) {
        return getDisplay(context).getRotation();
    }
}
