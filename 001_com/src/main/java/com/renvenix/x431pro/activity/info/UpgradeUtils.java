package com.renvenix.x431pro.activity.info;

import com.blankj.utilcode.util.AppUtils;

/** Which system image the device runs, for the library's built-in entries (LibraryFragment). */
public class UpgradeUtils {
    /**
     * A new system image no longer carries the fault-code app of its own (ObdErrorCodeFunctionInfo): the library
     * then shows its entries as lists in this app; an older one starts that app directly.
     */
    public static boolean isNewRomVersion() {
        return !AppUtils.isAppInstalled(ObdErrorCodeFunctionInfo.getPackageName());
    }
}
