/*
 * Static entry points whose two setters ignore their arguments and whose getter returns a new,
 * empty JSONArray on each call.
 */
package com.baidu.mobstat.autotrace;


import org.json.JSONArray;

public class AutoTrace {

    public static void setAppKey(String appKey){
    }

    public static void setAutoTrackWebview(boolean b){
    }

    public static JSONArray getAndClsRecordTrace() {
        return new JSONArray();
    }


}
