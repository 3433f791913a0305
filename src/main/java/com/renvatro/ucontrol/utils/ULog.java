/*
 * Pretty-prints JSON text and writes request and response payloads to the log under the shared
 * tag, using KLog for output. The string json helper reformats arrays or objects with a four-space
 * indent and falls back to the raw text. The other methods pass their payload either through that
 * helper or straight to KLog.
 */
package com.renvatro.ucontrol.utils;

import com.e.library.http.EResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ULog {
    public static final String TAG = "Renvatro";

    /**
     * Text ending in "]" is cut from its first "[", so a prefix is dropped: "list=[1,2]" becomes
     * "[1,2]". Text that fails to parse comes back unchanged.
     */
    public static String json(String content) {
        try {
            if (content.contains("[") && content.contains("]") && content.endsWith("]")) {
                String array = content.substring(content.indexOf("["));
                return new JSONArray(array).toString(4);
            } else if (content.startsWith("{") && content.endsWith("}")) {
                return new JSONObject(content).toString(4);
            }
        } catch (Exception je) {
            je.printStackTrace();
        }
        return content;
    }

    public static void response(String content) {
        KLog.json(TAG, ULog.json(content));
    }

    public static void response(EResponse resp) {
        KLog.json(TAG, resp.getJson());
    }

    public static void request(String text) {
        KLog.json(TAG, text);
    }

    public static void request(JsonArray data) {
        KLog.json(TAG, data.toString());
    }

    public static void request(JsonObject data) {
        KLog.json(TAG, data.toString());
    }

    public static void json(String tag, String content) {
        KLog.i(tag, ULog.json(content));
    }

    public static void json(String tag, EResponse resp) {
        KLog.i(tag, ULog.json(resp.getJson()));
    }

}
