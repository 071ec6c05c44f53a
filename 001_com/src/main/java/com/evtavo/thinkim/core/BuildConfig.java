package com.evtavo.thinkim.core;

/** Build constants of the IM module (a release build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.evtavo.thinkim.core";
}
