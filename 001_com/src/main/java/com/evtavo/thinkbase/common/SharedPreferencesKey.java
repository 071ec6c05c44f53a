/*
 * Public static, non-final String fields holding three key names.
 */
package com.evtavo.thinkbase.common;

public class SharedPreferencesKey {
    public static String SAVE_LAST_EMAIL = "SAVE_EMAIL";
    public static String CLICK = "click";
    public static String SERIAL = "serial";

}
