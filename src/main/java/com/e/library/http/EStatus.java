/*
 * Holds a status message read from raw text whose JSON part is an array with an object first,
 * keeping both that object and the array text. toStatus discards anything before the first '[' and
 * parses the rest. It returns null when there is no bracket, the first element is not an object,
 * or parsing fails.
 */
package com.e.library.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 状态
 */
public class EStatus {
    private JsonObject mObject;
    private String mJson;

    public static EStatus with() {
        return new EStatus();
    }

    public EStatus object(JsonObject object) {
        mObject = object;
        return this;
    }

    public JsonObject getObject() {
        return mObject;
    }

    public EStatus json(String json) {
        mJson = json;
        return this;
    }

    public String getJson() {
        return mJson;
    }

    public static EStatus toStatus(String json) {
        try {
            int position = json.indexOf("[");
            if (position < 0) {
                return null;
            }
            JsonParser parser = new JsonParser();
            String content = json.substring(position);
            JsonElement element = parser.parse(content);
            JsonArray array = element.getAsJsonArray();
            // Unlike EResponse there is no action element; an empty array throws and ends in null.
            JsonElement bodyElement = array.get(0);
            if (bodyElement.isJsonObject()) {
                return EStatus.with().json(content).object(bodyElement.getAsJsonObject());
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
