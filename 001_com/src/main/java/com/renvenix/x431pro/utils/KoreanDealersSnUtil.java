package com.renvenix.x431pro.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;

/**
 * Whether the connector in use belongs to a Korean dealer (the home page then offers the one-touch link instead
 * of the quick check). The answer is kept per serial number in the preferences ("ko_dealers_&lt;serial&gt;").
 */
public class KoreanDealersSnUtil {
    private static final KoreanDealersSnUtil instance = new KoreanDealersSnUtil();

    public static KoreanDealersSnUtil getInstance() {
        return instance;
    }

    public boolean getIsKoDealers(Context context) {
        PreferencesManager pm = PreferencesManager.getInstance(context);
        return pm.get("ko_dealers_" + pm.get("serialNo", ""), false);
    }
}
