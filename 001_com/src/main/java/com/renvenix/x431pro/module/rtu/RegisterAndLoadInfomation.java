package com.renvenix.x431pro.module.rtu;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;

/**
 * Whether a connector (serial number) belongs to a signed-in user: registered when it is the
 * current connector ("serialNo") of a signed-in session ("login_state" "1"); the user name is the
 * session's ("login_username"), empty without one.
 */
public class RegisterAndLoadInfomation {
    private final PreferencesManager prefs;
    private final String serialNo;

    public RegisterAndLoadInfomation(Context context, String serialNo) {
        this.prefs = PreferencesManager.getInstance(context);
        this.serialNo = serialNo == null ? "" : serialNo;
    }

    public boolean isRegisted() {
        return "1".equals(prefs.get("login_state", "0")) && serialNo.equals(prefs.get("serialNo", ""));
    }

    public String getUserName() {
        String name = prefs.get("login_username", "");
        return name == null ? "" : name;
    }
}
