package com.renvenix.golo3.message;

import org.json.JSONObject;

/**
 * The golo API's answer: {"code":0,"msg":"...","data":{...}}; code 0 is success.
 */
public class JSONMsg {
    private int code = -1;
    private String msg;
    private JSONObject jsonObject;

    public void decode(JSONObject json) {
        code = json.optInt("code", -1);
        msg = json.optString("msg", null);
        jsonObject = json.optJSONObject("data");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The "data" object, null when the answer has none. */
    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
