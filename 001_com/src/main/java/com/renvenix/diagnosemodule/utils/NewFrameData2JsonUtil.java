/*
 * Builds the JSON frames for inter-layer messages: first a header holding version and type, then
 * an optional data child, tagged with a UI type, that callers fill in.
 */
package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.JsonConstText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 层间通讯创建JSON时用，in 包
 */
public class NewFrameData2JsonUtil {

    /**
     * 创建基础JSON头
     */
    public static JSONObject createBaseNewJson(String type) throws JSONException {
        JSONObject newJson = new JSONObject();
        // The version is stored as the string "3", not as a number.
        newJson.put(JsonConstText.Const_Text_Ver, "3");
        newJson.put(JsonConstText.Const_Text_Type, type);
        return newJson;
    }

    /**
     * 在以baseJson为基础json的基础上增加data json，并设置ui_type
     */
    public static JSONObject AddDataJsonObjToNewJson(JSONObject jsonParentObject, String ui_type)
            throws JSONException {
        JSONObject newJson = new JSONObject();
        newJson.put(JsonConstText.Const_Text_Ui_type, ui_type);
        // The child is attached by reference and replaces any earlier data entry, so callers fill
        // in the returned object after this call.
        jsonParentObject.put(JsonConstText.Const_Text_Data, newJson);
        return newJson;
    }


}
