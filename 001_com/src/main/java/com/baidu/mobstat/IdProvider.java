package com.baidu.mobstat;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class IdProvider {

    private static final String tag;

    static {
        AppMethodBeat.i(137434);
        tag = IdProvider.class.getSimpleName();
        AppMethodBeat.o(137434);
    }

    /**
     * Returns whatever DeviceIdProvider2 yields for the context, unchanged.
     */
    public static String getDeviceId(Context context) {
        AppMethodBeat.i(137433);
        String deviceId = DeviceIdProvider2.getDeviceId(context);
        AppMethodBeat.o(137433);
        return deviceId;
    }

}
