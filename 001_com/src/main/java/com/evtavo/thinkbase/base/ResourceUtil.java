package com.evtavo.thinkbase.base;

import android.content.Context;
import android.util.TypedValue;

/** Resources the current theme names through its attributes. */
public class ResourceUtil {

    /** The resource id that the theme's attribute points at (e.g. its main colour). */
    public static int getAttrResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
