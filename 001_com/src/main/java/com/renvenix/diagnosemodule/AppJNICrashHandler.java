package com.renvenix.diagnosemodule;

import android.content.Context;

/** The engine process's crash handling; holds the context the engine's log helpers use. */
public class AppJNICrashHandler {

    /** Set when the diagnose service starts. */
    public static Context mContext;
}
