package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;

/**
 * Opens the repair-information site (CyActivity) for this device: its serial number and the site's
 * launch token, on its home page or on the page that queries and renews the subscription.
 */
public class CyUtil {
    /** The page CyActivity asks the site for when the subscription is queried and renewed. */
    public static final String ASK_QUERY_AND_RENEW = "renew";

    /** The serial number the site knows the device by: the current connector's. */
    public static class ValidSn {
        public static String get(Context context) {
            return PreferencesManager.getInstance(context).get("serialNo", "");
        }
    }

    public static void startCy(Activity activity) {
        CyActivity.start(activity, "", ValidSn.get(activity), token(activity), "");
    }

    public static void startQueryAndRenew(Activity activity) {
        CyActivity.start(activity, "", ValidSn.get(activity), token(activity), ASK_QUERY_AND_RENEW);
    }

    /** Opens the site's page askurl (LibraryFragment's entries) in the given screen. */
    static void startPage(Context context, Class<? extends CyActivity> screen, String askurl) {
        CyActivity.start((Activity) context, screen, "", ValidSn.get(context), token(context), askurl);
    }

    private static String token(Context context) {
        return PreferencesManager.getInstance(context).get("launchToken", "");
    }
}
