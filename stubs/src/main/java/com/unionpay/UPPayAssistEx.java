// Plain stand-in for the UnionPay payment plugin (payment service, not served): there is no payment plugin
// here, so startPay starts nothing, nothing is paid, and it answers PLUGIN_NOT_FOUND.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
