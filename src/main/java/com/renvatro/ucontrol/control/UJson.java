/*
 * Chainable builder that collects command properties into one JsonObject; json() returns that same
 * live object, and toString() serialises it. Setting a key that is already present replaces its
 * value, as Gson's addProperty does.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.Device;

public class UJson<D extends Device> {
    private final String onoff = "onoff";
    private JsonObject json;
    private D device;

    public UJson(D tcl) {
        json = new JsonObject();
        device = tcl;
    }

    /**
     * The no-argument forms fix the condition: on() sends cmd 2 and off() sends cmd 1.
     */
    public UJson on() {
        return on(2);
    }

    public UJson off() {
        return off(1);
    }

    /**
     * on(int) and off(int) write the same two keys, cmd and ac_action "onoff", so only the
     * condition value tells them apart.
     */
    public UJson on(int condition) {
        cmd(condition);
        return ac_action(onoff);
    }

    public UJson off(int condition) {
        cmd(condition);
        return ac_action(onoff);
    }

    public UJson id(String key, int value) {
        json.addProperty(key, value);
        return this;
    }

    public UJson device_id(int id) {
        json.addProperty("device_id", id);
        return this;
    }

    public UJson device_name(int id) {
        json.addProperty("device_name", id);
        return this;
    }

    public UJson action(String action) {
        json.addProperty("action", action);
        return this;
    }

    public UJson ac_action(String action) {
        json.addProperty("ac_action", action);
        return this;
    }

    public UJson cmd(int condition) {
        json.addProperty("cmd", condition);
        return this;
    }

    /**
     * Writes extension_id under "cmd", so it replaces any condition set earlier through cmd(),
     * on() or off().
     */
    public UJson extension(Extension id) {
        json.addProperty("cmd", id.extension_id);
        return this;
    }


    public UJson definition(String definition) {
        json.addProperty("definition", definition);
        return this;
    }

    public JsonObject json() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
