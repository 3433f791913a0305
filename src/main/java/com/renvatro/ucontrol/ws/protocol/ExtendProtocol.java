/*
 * Builds a JSON message for the "extendProtocol" endpoint. Callers chain action, data, forward and
 * flag calls onto one body and one flag array held by the instance. The message is then either
 * serialized with json() as an [URL, body] array or sent through the cloud connection with send().
 * Static helpers recognize and unwrap incoming responses of this kind.
 */
package com.renvatro.ucontrol.ws.protocol;

import com.e.library.http.EResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.ws.UControl;

public class ExtendProtocol {
    public static final String URL = "extendProtocol";

    public static final int FLAG_SAVE = 1;
    public static final int FLAG_GET = 2;
    public static final int FLAG_DELETE = 3;
    public static final int FLAG_TRANSMIT = 4;

    /**
     * Flags accumulate across calls, so save() then transmit() gives a flag array of [1,4].
     */
    private JsonObject body;
    private JsonArray flagArray;

    public ExtendProtocol() {
        body = new JsonObject();
        flagArray = new JsonArray();
    }

    public static ExtendProtocol of() {
        return new ExtendProtocol();
    }

    public ExtendProtocol action(String action) {
        body.addProperty("action", action);
        return this;
    }

    public ExtendProtocol data(JsonObject data) {
        body.add("data", data);
        return this;
    }

    /**
     * Each call replaces any earlier forwardToPi array, which always holds a single target.
     */
    public ExtendProtocol forward(String forward) {
        JsonArray array = new JsonArray();
        array.add(forward);
        body.add("forwardToPi", array);
        return this;
    }

    // flag
    public ExtendProtocol save() {
        return flag(FLAG_SAVE);
    }

    /**
     * Gson's add overwrites an existing member, so a later data(...) call replaces this empty
     * object.
     */
    public ExtendProtocol get() {
        data(new JsonObject());
        return flag(FLAG_GET);
    }

    public ExtendProtocol delete() {
        data(new JsonObject());
        return flag(FLAG_DELETE);
    }

    public ExtendProtocol transmit() {
        return flag(FLAG_TRANSMIT);
    }

    public ExtendProtocol saveAndTransmit() {
        return flag(new int[]{FLAG_SAVE, FLAG_TRANSMIT});
    }

    public ExtendProtocol deleteAndTransmit() {
        return flag(new int[]{FLAG_DELETE, FLAG_TRANSMIT});
    }

    public ExtendProtocol flag(int flag) {
        flagArray.add(flag);
        return this;
    }

    public ExtendProtocol flag(int[] flag) {
        for (int i : flag) {
            flagArray.add(i);
        }
        return this;
    }

    /**
     * Re-adds the same array reference, so calling json() and then send() does not duplicate
     * flags.
     */
    private void flag() {
        body.add("flag", flagArray);
    }

    /**
     * For example, action("x").save() yields ["extendProtocol",{"action":"x","flag":[1]}].
     */
    public String json() {
        JsonArray array = new JsonArray();
        array.add(URL);
        flag();
        array.add(body);
        return array.toString();
    }

    @Override
    public String toString() {
        return json();
    }

    public void send() {
        flag();
        UControl.with().cloud().send(URL, body);
    }

    public static boolean isExtendProtocol(EResponse response) {
        return response.equalsAction(URL);
    }

    /**
     * Expects the response object to carry an object under "data".
     */
    public static JsonObject data(EResponse response) {
        return response.getObject().get("data").getAsJsonObject();
    }


}
