package com.evnodex.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads report data stored as JSON (fault codes, results) back into beans.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The list in json, of the element type the given list type names; null for empty or
     * malformed json.
     */
    public static <T> List<T> parseJsonToList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The bean in json; null for empty or malformed json.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
