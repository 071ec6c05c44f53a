/*
 * Answers network questions from ConnectivityManager: whether the active network is Wi-Fi, mobile
 * or any usable link, and whether it is metered; it also opens system settings. Several checks
 * branch on API level. Below M they read the active NetworkInfo, and from M on they read
 * NetworkCapabilities of getActiveNetwork(). isGprsConnected and isEnabled use NetworkInfo on
 * every level. Each method queries the system afresh and keeps no state.
 */
package com.renvenix.gmap.map.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.net.ConnectivityManagerCompat;

public class NetConnectUtil {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager makes the check return false instead of throwing.
        if(connectivityManager!=null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo wifiInfo = connectivityManager.getActiveNetworkInfo();
                    if (wifiInfo != null && wifiInfo.isConnected() && (wifiInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                        return true;
                    }
            } else {
                NetworkCapabilities capabilities = connectivityManager
                        .getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Null capabilities fall through to false.
                if (capabilities != null) {
                    // Only the transport is tested, not whether the network has been validated.
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
        }
        return false;
    }

    /**
     * Reads NetworkInfo on every API level, with no null check on the manager. It is true only
     * when the active network is connected and of type TYPE_MOBILE.
     */
    public static boolean isGprsConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getActiveNetworkInfo();

        if (mobileInfo != null && mobileInfo.isConnected() && (mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            } else {
                NetworkCapabilities capabilities = connectivityManager
                        .getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    // Only Wi-Fi, cellular or Ethernet count. An active network with none of these
                    // transports makes the result false.
                    boolean flag = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    return flag;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isConnected, a network still CONNECTING counts as enabled. For example, the
     * CONNECTING state gives true here, but false in the pre-M branch of isConnected.
     */
    public static boolean isEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || (networkInfo.getState() != NetworkInfo.State.CONNECTED
                && networkInfo.getState() != NetworkInfo.State.CONNECTING)) {
            return false;
        }
        return true;
    }

    public static boolean isActiveNetworkMetered(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The metering decision is delegated to ConnectivityManagerCompat.
        return ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager);
    }

    public static void openWirelessSetting(Context context) {
        // Opens the general settings screen and adds no FLAG_ACTIVITY_NEW_TASK, so pass an
        // Activity context.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Has the same structure as isWifiConnected but tests cellular. Below M it matches
     * isGprsConnected.
     */
    public static boolean isMobileData(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo mobileInfo = connectivityManager.getActiveNetworkInfo();
                if (mobileInfo != null && mobileInfo.isConnected() && (mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    return true;
                }
            } else {
                NetworkCapabilities capabilities = connectivityManager
                        .getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return false;
    }
}
