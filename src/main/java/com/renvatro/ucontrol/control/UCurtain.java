/*
 * Sends curtain commands by one of two routes, chosen per curtain. Curtains with device_type 0 are
 * driven by activating a scene number taken from the curtain (getUp, getDown or getStop) for its
 * curtain_id. Curtains where isSilentGliss holds get a "curt_direct_control" body on the "curtain"
 * device channel. up, down and stop send nothing for a curtain that matches neither branch.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.ws.UControl;

public class UCurtain {

    public static void onCurtain(Curtain curtain) {
        // The toggle state picks the direction: toggled on raises the curtain, toggled off lowers
        // it.
        if (curtain.isToggleOn()) {
            up(curtain);
        } else {
            down(curtain);
        }
    }

    public static void up(Curtain curtain) {
        if (curtain.device_type == 0) {
            control(curtain.curtain_id, curtain.getUp(), curtain.sync_type);
        } else if (curtain.isSilentGliss()) {
            // Direct-control curtains use code 1 for up, 2 for down and 3 for stop.
            onOff(curtain, 1);
        }
    }

    public static void down(Curtain curtain) {
        if (curtain.device_type == 0) {
            control(curtain.curtain_id, curtain.getDown(), curtain.sync_type);
        } else if (curtain.isSilentGliss()) {
            onOff(curtain, 2);
        }
    }

    public static void stop(Curtain curtain) {
        if (curtain.device_type == 0) {
            control(curtain.curtain_id, curtain.getStop(), curtain.sync_type);
        } else if (curtain.isSilentGliss()) {
            onOff(curtain, 3);
        }
    }

    public static void control(int curtainId, int action, int sync_type) {
        JsonObject json = new JsonObject();
        // sync_type is left out when it is 0, whereas SilentGliss always writes it.
        if (sync_type != 0) json.addProperty("sync_type", sync_type);
        json.addProperty("scene", action);
        json.addProperty("action", "activatescene");
        json.addProperty("definition", "curtainControl");

        UControl.with().curtain(json, curtainId);
    }

    public static void position(Curtain curtain, int position) {
        // Clamps the position to 0..255, so -5 becomes 0 and 300 becomes 255.
        position = position < 0 ? 0 : position;
        position = position > 255 ? 255 : position;
        SilentGliss(curtain.device_id, "motor_position", position, curtain.sync_type);
    }

    public static void onOff(Curtain curtain, int onOff) {
        // For a toggled-on curtain with device_type 1, the onOff code is ignored and the stored
        // motor_position is sent instead. For example, stop() on such a curtain sends
        // motor_position rather than cmd 3.
        if (curtain.isToggleOn() && curtain.device_type == 1) {
            SilentGliss(curtain.device_id, "motor_position", curtain.motor_position, curtain.sync_type);
        } else {
            SilentGliss(curtain.device_id, "onoff", onOff, curtain.sync_type);
        }
    }

    private static void SilentGliss(int id, String action, int value, int sync_type) {
        JsonObject json = new JsonObject();
        json.addProperty("sync_type", sync_type);
        json.addProperty("action", "curt_direct_control");
        json.addProperty("curt_action", action);
        json.addProperty("device_id", id);
        json.addProperty("cmd", value);
        UControl.with().device("curtain", json);
    }

}
