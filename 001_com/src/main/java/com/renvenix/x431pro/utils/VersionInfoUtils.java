/*
 * Keeps three boolean flags in PreferencesManager under the keys "isSend_Downloadbin",
 * "isSend_Boot" and "isSend_Apk". Each setter writes one flag, setAllVerState writes all three to
 * the same value, and each need method reads one flag with false as the default. A flag that was
 * never set therefore reads as false until a setter stores true.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;

/**
 * 版本记录
 */
public class VersionInfoUtils {
    /**
     * 全部更新标记
     */
    public static void setAllVerState(Context mContext, boolean flag) {
        // These are the same three keys the single setters use, so a call here matches calling all
        // three setters with one value.
        PreferencesManager.getInstance(mContext).put(
                "isSend_Downloadbin", flag);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Boot", flag);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Apk", flag);
    }

    /**
     * 设置下载bin版本标记
     */
    public static void setDownloadbinVerState(Context mContext, boolean flag) {
        PreferencesManager.getInstance(mContext).put(
                "isSend_Downloadbin", flag);
    }

    /**
     * 设置BOOT版本标记
     */
    public static void setBootVerState(Context mContext, boolean flag) {
        PreferencesManager.getInstance(mContext).put(
                "isSend_Boot", flag);
    }

    /**
     * 设置APK版本标记
     */
    public static void setApkVerState(Context mContext, boolean flag) {
        PreferencesManager.getInstance(mContext).put(
                "isSend_Apk", flag);
    }

    /**
     * 是否需要更新下载bin信息
     */
    public static boolean needUpdateDownloadbinVerInfo(Context mContext) {
        // Returns false when the key has never been stored.
        boolean result = PreferencesManager.getInstance(mContext).get(
                "isSend_Downloadbin", false);
        return result;
    }

    /**
     * 是否需要更新BOOT信息
     */
    public static boolean needUpdateBootVerInfo(Context mContext) {
        // Reads the flag written by setBootVerState or setAllVerState.
        boolean result = PreferencesManager.getInstance(mContext).get(
                "isSend_Boot", false);
        return result;
    }

    /**
     * 是否需要更新APK信息
     */
    public static boolean needUpdateAPKVerInfo(Context mContext) {
        // Reads the flag written by setApkVerState or setAllVerState.
        boolean result = PreferencesManager.getInstance(mContext).get(
                "isSend_Apk", false);
        return result;
    }
}
