package com.renvenix.x431pro.activity.speech.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reads the dictation engine's JSON results and writes the hot-word lexicon it takes. */
public class JsonParser {

    /** The words of a dictation result ({"ws":[{"cw":[{"w":...}]}]}), the first candidate of each. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /** One side of a translation result ({"trans_result":{"src":...,"dst":...}}); null when absent. */
    public static String parseTransResult(String json, String key) {
        try {
            return new JSONObject(json).getJSONObject("trans_result").getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The "userword" lexicon holding the words: {"userword":[{"name":"default","words":[...]}]}. */
    public static String getCarLexiconWords(List<String> words) {
        try {
            JSONObject group = new JSONObject();
            group.put("name", "default");
            group.put("words", new JSONArray(words));
            return new JSONObject().put("userword", new JSONArray().put(group)).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
