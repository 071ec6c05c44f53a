package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.JsonConstText;

import org.json.JSONException;
import org.json.JSONObject;

/** Packs the messages a remote viewer of the session gets. */
public class JsonUtils {

    /** A remote control message: its type and message id, with the given fields. */
    public static String specialRemoteOtherJsonUser(JSONObject json, String type, int what) {
        try {
            json.put(JsonConstText.Const_Text_Ui_type, type);
            json.put("what", what);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The scanned systems with their fault codes, for the web remote viewer. */
    public static String specialWebRemoteSyestemFaultCodeJsonUser(JSONObject systemsAndCodes) {
        JSONObject json = new JSONObject();
        try {
            json.put(JsonConstText.Const_Text_Ui_type, "web_remote_system_fault_code");
            json.put("data", systemsAndCodes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The session's vehicle (make, model, year, VIN, ...) for the remote viewer. */
    public static String specialRemoteVehicleInfoJsonUser(JSONObject vehicle) {
        JSONObject json = new JSONObject();
        try {
            json.put(JsonConstText.Const_Text_Ui_type, "remote_vehicle_info");
            json.put("data", vehicle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
