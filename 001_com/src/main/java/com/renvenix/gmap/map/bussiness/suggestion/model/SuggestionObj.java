/*
 * Decodes a JSON response object into a results array. decode checks the status string, then
 * checks that the results field is present, is not a placeholder value and is a JSON array; only
 * then is the array stored for getJsonArray.
 */
package com.renvenix.gmap.map.bussiness.suggestion.model;

import android.text.TextUtils;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionObj {
    private JSONArray jsonArray;

    public static final String RESPONSE_RESULT = "results";

    public static final String STATUS_CODE = "status";

    public JSONArray getJsonArray() {
        return jsonArray;
    }


    /**
     * Returns 0 on success and -1 for null input, a status other than "OK", a missing or
     * placeholder results value, or a non-array results value. getString throws JSONException if
     * status is absent, and a failed call leaves any earlier array in place.
     */
    public int decode(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return -1;
        }

        String state = jsonObject.getString(STATUS_CODE);
        boolean succ = (!TextUtils.isEmpty(state)) && state.equals("OK");

        if (succ) {
            if (jsonObject.has(RESPONSE_RESULT)
                    && (!jsonObject.get(RESPONSE_RESULT).equals("null"))
                    && (!jsonObject.get(RESPONSE_RESULT).equals(""))
                    && (!jsonObject.get(RESPONSE_RESULT).equals("[]"))) {
                if (jsonObject.get(RESPONSE_RESULT) instanceof JSONArray) {
                    jsonArray = jsonObject.getJSONArray(RESPONSE_RESULT);
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
        return 0;
    }
}
