/*
 * Builds direct-control JSON bodies for display devices and sends them on the "display" channel.
 * Each feature has a *Command method that returns the body and a void wrapper that passes it to
 * control. Both start from json(display), which sets sync_type, device_id, device_name, action
 * "displaydirectcontrol" and an optional interface. cmd, ac_action and definition are then filled
 * in by the helpers below.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.ws.UControl;

public final class UDisplay {

    private static void control(JsonObject json) {
        UControl.with().device("display", json);
    }

    /**
     * Mute codes are 2 to mute and 1 to unmute.
     */
    public static void muteOn(Display display) {
        mute(display, 2);
    }

    public static void muteOff(Display display) {
        mute(display, 1);
    }

    public static void mute(Display display, int cmd) {
        JsonObject json = muteCommand(display, cmd);
        control(json);
    }

    public static JsonObject muteCommand(Display display, int cmd) {
        JsonObject json = json(display);
        // When sync_type is 1 and isMuteOnly holds, cmd is forced to 0 whatever was requested, so
        // muteOn and muteOff send identical bodies.
        cmd = (display.sync_type == 1 && display.isMuteOnly()) ? 0 : cmd;
        cmd(json, cmd);
        ac_action(json, "volumeMute");
        definition(json, "displayVolumeMuteControl");
        return json;
    }

    /**
     * Power codes are 2 for on and 1 for off.
     */
    public static void powerOn(Display display) {
        power(display, 2);
    }

    public static void powerOff(Display display) {
        power(display, 1);
    }

    public static void power(Display display, int cmd) {
        JsonObject json = powerCommand(display, cmd);
        control(json);
    }

    public static JsonObject powerCommand(Display display, int cmd) {
        // cmd collapses to 0 as in muteCommand, here for sync_type 1 displays where isPowerOnly
        // holds.
        cmd = (display.sync_type == 1 && display.isPowerOnly()) ? 0 : cmd;
        JsonObject json = json(display);
        cmd(json, cmd);
        ac_action(json, "onoff");
        definition(json, "displayPowerControl");
        return json;
    }

    public static void signal(Display display, SignalSource source) {
        JsonObject json = signalCommand(display, source);
        control(json);
    }

    public static JsonObject signalCommand(Display display, SignalSource source) {
        JsonObject json = json(display);
        ac_action(json, "sourceIn");
        definition(json, "displaySourceControl");
        // signal_type 1 sends cmd 0. Type 2 sends the source's source_id plus "source": "input".
        // Any other type leaves cmd unset. source is read only for type 2.
        switch (display.signal_type) {
            case 1:
                cmd(json, 0);
                break;
            case 2:
                json.addProperty("cmd", source.source_id);
                json.addProperty("source", "input");
                break;
        }
        return json;
    }

    /**
     * Menu navigation always sends cmd 0; the key is carried by ac_action and by a definition with
     * an "@" suffix.
     */
    public static void direction(Display display, String ac_action, String definition) {
        JsonObject json = json(display);
        cmd(json, 0);
        ac_action(json, ac_action);
        definition(json, definition);
        control(json);
    }

    public static void left(Display display) {
        direction(display, "leftDirection", "displayMenuControl@left");
    }

    public static void right(Display display) {
        direction(display, "rightDirection", "displayMenuControl@right");
    }

    public static void up(Display display) {
        direction(display, "upDirection", "displayMenuControl@up");
    }

    public static void down(Display display) {
        direction(display, "downDirection", "displayMenuControl@down");
    }

    public static void confirm(Display display) {
        direction(display, "confirmDirection", "displayMenuControl@confirm");
    }

    public static void volumeProgress(Display display, int progress) {
        JsonObject json = volumeProgressCommand(display, progress);
        control(json);
    }

    public static JsonObject volumeProgressCommand(Display display, int progress) {
        // Clamps the volume to 0..100, so 150 becomes 100 and -3 becomes 0.
        progress = progress < 0 ? 0 : progress;
        progress = progress > 100 ? 100 : progress;
        JsonObject json = json(display);
        cmd(json, progress);
        ac_action(json, "setVolume");
        definition(json, "displaySetVolumeControl");
        return json;
    }

    /**
     * Volume step codes are 2 for up and 1 for down.
     */
    public static void volumeAdd(Display display) {
        volume(display, 2);
    }

    public static void volumeSubtract(Display display) {
        volume(display, 1);
    }

    private static void volume(Display display, int cmd) {
        JsonObject json = volumeCommand(display, cmd);
        control(json);
    }

    public static JsonObject volumeCommand(Display display, int cmd) {
        JsonObject json = json(display);
        cmd(json, cmd);
        ac_action(json, "volumeControl");
        definition(json, "displayVolumeControl");
        return json;
    }

    public static void menu(Display display) {
        JsonObject json = json(display);
        // The menu key sends cmd 1, not the 0 used by the navigation keys.
        cmd(json, 1);
        ac_action(json, "menuControl");
        definition(json, "displayMenuControl");
        control(json);
    }

    public static void extension(Display display, Extension extension) {
        JsonObject json = extensionCommand(display, extension);
        control(json);
    }

    /**
     * extension_id is sent in cmd.
     */
    public static JsonObject extensionCommand(Display display, Extension extension) {
        JsonObject json = json(display);
        cmd(json, extension.extension_id);
        ac_action(json, "extensionCommand");
        definition(json, "displayExtensionControl");
        return json;
    }

    public static void addProperty(JsonObject json, String name, String value) {
        json.addProperty(name, value);
    }

    public static void addProperty(JsonObject json, String name, int value) {
        json.addProperty(name, value);
    }

    private static JsonObject json(Display display) {
        JsonObject json = new JsonObject();
        json.addProperty("sync_type", display.sync_type);
        json.addProperty("device_id", display.device_id);
        json.addProperty("device_name", display.device_name);
        json.addProperty("action", "displaydirectcontrol");
        // interface is added only for a non-empty serial_port.
        if (display != null && display.serial_port != null && !display.serial_port.isEmpty())
            json.addProperty("interface", display.serial_port);
        return json;
    }

    private static void ac_action(JsonObject json, String action) {
        addProperty(json, "ac_action", action);
    }

    public static void cmd(JsonObject json, int cmd) {
        json.addProperty("cmd", cmd);
    }

    public static void definition(JsonObject json, String definition) {
        addProperty(json, "definition", definition);
    }

    /**
     * Overwrites any definition already in json, and adds brand, category and product_model.
     */
    public static void addProperty(JsonObject json, String definition, String brand, String category,
                                   String product_model) {
        json.addProperty("definition", definition);
        json.addProperty("brand", brand);
        json.addProperty("category", category);
        json.addProperty("product_model", product_model);
    }

}
