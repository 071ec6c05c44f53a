package com.renvenix.x431pro.module.codeAssist.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.common.tools.MyTools;
import com.renvenix.x431pro.module.codeAssist.CodeAssistActivity;

/**
 * Opens the code assistant (CodeAssistActivity) for a fault code of the vehicle in diagnosis. Without a
 * known VIN it first starts the VIN scan (result to requestCode); the screen hands the scanned VIN back
 * through setVinInfo, which then opens the assistant for the waiting code.
 */
public class IdentifixUtils {
    private static IdentifixUtils instance;

    private final Context mContext;
    private String vin;
    private Activity pendingActivity;
    private String pendingCode;

    private IdentifixUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IdentifixUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifixUtils(context);
        }
        return instance;
    }

    public void setVinInfo(String vin) {
        this.vin = vin;
        if (pendingActivity != null && !TextUtils.isEmpty(vin)) {
            Activity activity = pendingActivity;
            String code = pendingCode;
            pendingActivity = null;
            pendingCode = null;
            open(activity, code);
        }
    }

    public void gotoCodeAssist(Activity activity, int requestCode, String code, String codeContent) {
        if (TextUtils.isEmpty(vin)) {
            pendingActivity = activity;
            pendingCode = code;
            MyTools.scanVinOrPlateNumber(activity, requestCode, 0);
            return;
        }
        open(activity, code);
    }

    private void open(Activity activity, String code) {
        Intent intent = new Intent(activity, CodeAssistActivity.class);
        intent.putExtra("vin", vin);
        intent.putExtra("serialNumber", PreferencesManager.getInstance(mContext).get("serialNo", ""));
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }
}
