package com.evtavo.thinkbase.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The JSON of the socket messages. */
public class GsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson buildGson() {
        return GSON;
    }

    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }
}
