/*
 * Builds and sends heating commands on the "heating" device channel. The public heating* methods
 * return a body. temperature, on, off and extension send one through heating(), which builds it
 * with command() and passes it to control. command() uses the same body shape as the aircon
 * commands: action "acdirectcontrol", sync_type, PB, cmd, ac_action, definition and an optional
 * interface. Heating wired as a light relay bypasses this and is switched through ULighting.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.ws.UControl;

public class UHeating {
    private static final String ON_OFF = "onoff";


    public static JsonObject heatingTemperature(Heating heating) {
        // The set point comes from heating.getTemp(), whereas temperature() takes it as an
        // argument.
        return command(heating, heating.getTemp(), "setTemp", "heatingTempControl");
    }

    public static JsonObject heatingOff(Heating heating) {
        // Light-relay heating is switched by ULighting using device_id, channel and sync_type, and
        // never gets a heatingPowerControl body.
        if (heating.isLightRelay()) {
            return ULighting.lightOff(heating.device_id, heating.channel, heating.sync_type);
        }
        // Power codes are 1 for off and 2 for on.
        return command(heating, 1, ON_OFF, "heatingPowerControl");
    }

    public static JsonObject heatingOn(Heating heating) {
        if (heating.isLightRelay()) {
            return ULighting.lightOn(heating.device_id, heating.channel, heating.sync_type);
        }
        return command(heating, 2, ON_OFF, "heatingPowerControl");
    }


    public static void temperature(Heating heating, int temperature) {
        heating(heating, temperature, "setTemp", "heatingTempControl");
    }

    public static void off(Heating heating) {
        if (heating.isLightRelay()) {
            ULighting.off(heating.device_id, heating.channel, heating.sync_type);
        } else {
            heating(heating, 1, ON_OFF, "heatingPowerControl");
        }

    }

    public static void on(Heating heating) {
        if (heating.isLightRelay()) {
            ULighting.on(heating.device_id, heating.channel, heating.sync_type);
        } else {
            heating(heating, 2, ON_OFF, "heatingPowerControl");
        }

    }

    public static void extension(Heating heating, Extension extension) {
        // extension_id is passed through the temperature parameter, so it ends up in cmd.
        heating(heating, extension.extension_id, "extensionCommand", "heatingExtensionControl");
    }

    public static void heating(Heating heating, int temperature, String action, String definition) {
        JsonObject json = command(heating, temperature, action, definition);
        control(json);
    }

    /**
     * The temperature parameter is simply the cmd value; power and extension commands also pass
     * through it.
     */
    public static JsonObject command(Heating heating, int temperature, String action, String definition) {
        JsonObject json = new JsonObject();
        json.addProperty("sync_type", heating.sync_type);
        json.addProperty("device_name", heating.device_name);
        json.addProperty("device_id", heating.device_id);
        json.addProperty("PB", heating.PB);
        json.addProperty("action", "acdirectcontrol");
        json.addProperty("cmd", temperature);
        json.addProperty("ac_action", action);
        json.addProperty("definition", definition);
        // interface is added only when serial_port is non-empty; a null serial_port also leaves it
        // out.
        if (!TextUtils.isEmpty(heating.serial_port))
            json.addProperty("interface", heating.serial_port);
        return json;
    }

    private static void control(JsonObject json) {
        UControl.with().device("heating", json);
    }
}
