package com.evnodex.utils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;

/**
 * Keeps the code of the add-on device last seen attached (printer "4", work light "6", video scope
 * "7", thermal image "8", battery test "9", scope box "19"), as HomePageActivityNew and
 * ThinkModuleView report them.
 */
public class SnUtils {

    public static final String KEY_DEVICE_STATE = "think_device_state";

    public static void putDeviceState(String state) {
        PreferencesManager.getInstance(AppUtils.getApp()).put(KEY_DEVICE_STATE, state);
    }
}
