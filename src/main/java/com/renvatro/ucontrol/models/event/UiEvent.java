/*
 * Holds a url and two Gson JSON objects. of() returns an instance with all three fields null for
 * the caller to fill.
 */
package com.renvatro.ucontrol.models.event;

import com.google.gson.JsonObject;

public class UiEvent {

    public String url;
    public JsonObject json;
    public JsonObject ext;

    public static UiEvent of() {
        return new UiEvent();
    }

}
