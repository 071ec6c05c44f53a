package com.renvenix.x431pro.utils;

import android.content.Context;

import com.evnodex.request.SNRequest;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.x431pro.module.cloud.model.BlackDeviceResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * The connector blacklist check that WorkManagerUtil runs once a day: each of this tablet's own connector
 * serials is asked of the device blacklist service (SNRequest.requestBackDevice, with the tablet's id); a serial
 * it names goes into the setting serialNo_blacklist (SerialNoUtils.isInBlackList), one it clears leaves it.
 */
public class DeviceUtil {
    private static final String KEY = "serialNo_blacklist";

    public static void checkDeviceBlack(final Context context) {
        String mid = AppUtils.getMid();
        for (final String serialNo : SerialNoUtils.getInstance(context).getMineSerialNo()) {
            SNRequest.requestBackDevice(serialNo, mid).subscribe(
                    response -> record(context, serialNo, response),
                    error -> { /* no answer: the list stays as it is */ });
        }
    }

    /** Keeps the service's answer for the serial (code 0; data true, 1 or "true" = blacklisted). */
    static void record(Context context, String serialNo, BlackDeviceResponse response) {
        if (response == null || response.getCode() != 0) return;
        Object d = response.getData();
        boolean black = Boolean.TRUE.equals(d) || (d instanceof Number && ((Number) d).intValue() != 0)
                || "true".equalsIgnoreCase(String.valueOf(d)) || "1".equals(String.valueOf(d));
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        Set<String> list = new HashSet<>(prefs.get(KEY, new HashSet<String>()));
        if (black ? list.add(serialNo) : list.remove(serialNo)) prefs.put(KEY, list);
    }
}
