// Stand-in for Tencent Matrix's trace-canary AppMethodBeat (not served in the version the code uses).
// The build's bytecode instrumentation put i/o/at calls into every method; this stand-in records nothing,
// so the calls cost nothing and never fail.
package com.tencent.matrix.trace.core;

import android.app.Activity;

public class AppMethodBeat {
    private AppMethodBeat() {
    }

    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }

    public static void at(Activity activity, boolean isFocus) {
    }
}
