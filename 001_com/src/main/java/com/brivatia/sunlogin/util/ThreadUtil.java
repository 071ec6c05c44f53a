package com.brivatia.sunlogin.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ThreadUtil {

    /**
     * Sleeps for duration milliseconds; an interrupt ends the wait early without throwing.
     */
    public static void sleep(int duration) {
        AppMethodBeat.i(7317);
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(7317);
    }
}
