package com.evtavo.thinkbase.utils;

import android.content.Context;

public class NetUtils {

    public static Boolean isNetworkConnected(Context context) {
        return AppUtils.isNetworkConnected(context);
    }
}
