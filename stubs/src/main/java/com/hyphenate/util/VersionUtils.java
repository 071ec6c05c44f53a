// Stand-in for the hyphenate chat SDK's version check (the served class does not pass a JVM's bytecode
// verifier): whether the app runs with Android 10's scoped storage.
package com.hyphenate.util;

import android.content.Context;
import android.os.Build;

public class VersionUtils {
    public static boolean isTargetQ(Context context) {
        return Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29;
    }
}
