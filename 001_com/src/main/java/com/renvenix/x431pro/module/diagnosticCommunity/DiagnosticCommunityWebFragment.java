/*
 * Shows the community web pages and lets their scripts ask for the stored login through
 * getLoginInfo.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.webkit.JavascriptInterface;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.NormalWebFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断社区 web fragment
 *
 */
public class DiagnosticCommunityWebFragment extends NormalWebFragment{


    /**
     * Callable from page JavaScript. Returns a JSON string with userId and token taken from
     * preferences, or null if building it throws. org.json drops any key whose value is null.
     */
    @JavascriptInterface
    public String getLoginInfo() {
        DiagnosticCommunityUtil.log("getLoginInfo");
        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        String token = PreferencesManager.getInstance(mContext).get("token");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
            DiagnosticCommunityUtil.log("getLoginInfo---"+jsonObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
