/*
 * Checks cloud status codes against two known values and shows a toast for unsuccessful ones.
 */
package com.evtavo.net.parser.cloud;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;

public class CloudResultCodeParse {
    public static final String CODE_SUCCESS = "S0000";
    public static final String CODE_SOFT_AREA_LIMIT = "S20010";

    public static boolean isCodeSuccess(String code) {
        // A null code never matches, so it counts as unsuccessful.
        return ((code != null) && CODE_SUCCESS.equals(code));
    }

    public static boolean isSoftAreaLimit(String code) {
        return ((code != null) && CODE_SOFT_AREA_LIMIT.equals(code));
    }

    /**
     * Does nothing for the success code; otherwise it shows msg if it is non-empty, else the
     * area-limit string for code S20010, else nothing.
     */
    public static void showErrorMess(String code, String msg) {
        if (!isCodeSuccess(code)) {
            // The toast is posted to the UI thread, so this may be called from a network thread.
            ThreadUtils.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(msg)) {
                    NToast.shortToast(AppUtils.getApp(), msg);
                } else if (isSoftAreaLimit(code)) {
                    NToast.shortToast(AppUtils.getApp(), R.string.software_device_area_limit);
                }
            });
        }
    }
}
