package com.renvenix.x431pro.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 版本记录
 */
public class VersionInfoUtils {
    /**
     * 全部更新标记
     */
    public static void setAllVerState(Context mContext, boolean flag) {
        // Writes one flag to all three keys used by the single setters below. Each key must be
        // spelled the same in its setter and its check.
        AppMethodBeat.i(90504);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Downloadbin", flag);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Boot", flag);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Apk", flag);
        AppMethodBeat.o(90504);
    }

    /**
     * 设置下载bin版本标记
     */
    public static void setDownloadbinVerState(Context mContext, boolean flag) {
        AppMethodBeat.i(90505);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Downloadbin", flag);
        AppMethodBeat.o(90505);
    }

    /**
     * 设置BOOT版本标记
     */
    public static void setBootVerState(Context mContext, boolean flag) {
        AppMethodBeat.i(90506);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Boot", flag);
        AppMethodBeat.o(90506);
    }

    /**
     * 设置APK版本标记
     */
    public static void setApkVerState(Context mContext, boolean flag) {
        AppMethodBeat.i(90507);
        PreferencesManager.getInstance(mContext).put(
                "isSend_Apk", flag);
        AppMethodBeat.o(90507);
    }

    /**
     * 是否需要更新下载bin信息
     */
    public static boolean needUpdateDownloadbinVerInfo(Context mContext) {
        // Returns false until a setter has stored true for this key.
        AppMethodBeat.i(90508);
        boolean result = PreferencesManager.getInstance(mContext).get(
                "isSend_Downloadbin", false);
        AppMethodBeat.o(90508);
        return result;
    }

    /**
     * 是否需要更新BOOT信息
     */
    public static boolean needUpdateBootVerInfo(Context mContext) {
        // Returns false until setBootVerState or setAllVerState stores true.
        AppMethodBeat.i(90509);
        boolean result = PreferencesManager.getInstance(mContext).get(
                "isSend_Boot", false);
        AppMethodBeat.o(90509);
        return result;
    }

    /**
     * 是否需要更新APK信息
     */
    public static boolean needUpdateAPKVerInfo(Context mContext) {
        // Returns false until setApkVerState or setAllVerState stores true.
        AppMethodBeat.i(90510);
        boolean result = PreferencesManager.getInstance(mContext).get(
                "isSend_Apk", false);
        AppMethodBeat.o(90510);
        return result;
    }
}
