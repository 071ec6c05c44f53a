package com.baidu.mobstat.autotrace;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.json.JSONArray;

public class AutoTrace {

    public static void setAppKey(String appKey){
    }

    public static void setAutoTrackWebview(boolean b){
    }

    /**
     * Always builds and returns a fresh empty JSONArray, so callers never receive null.
     */
    public static JSONArray getAndClsRecordTrace() {
        AppMethodBeat.i(136555);
        JSONArray jSONArray = new JSONArray();
        AppMethodBeat.o(136555);
        return jSONArray;
    }


}
