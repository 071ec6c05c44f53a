package com.renvenix.x431pro.activity.info;

/**
 * The fault-code query app that older system images carry as an app of its own (LibraryFragment starts it by
 * component when the system is not a new one, see UpgradeUtils.isNewRomVersion).
 */
public class ObdErrorCodeFunctionInfo {
    private static final String PACKAGE_NAME = "com.renvenix.obderrorcode";

    public static String getPackageName() {
        return PACKAGE_NAME;
    }

    public static String getLaunchClassName() {
        return PACKAGE_NAME + ".MainActivity";
    }
}
