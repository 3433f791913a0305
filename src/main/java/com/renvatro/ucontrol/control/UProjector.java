/*
 * Builds and sends projector commands. json(device) seeds each message with sync_type, device_id,
 * device_name and action "displaydirectcontrol". Each public command then adds cmd, ac_action and
 * definition through the small helpers and hands the object to control(), which sends it through
 * UControl under the "projector" type. A fresh JsonObject is built on every call, so no state is
 * shared between commands.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.ProjectorDevice;
import com.renvatro.ucontrol.ws.UControl;

public final class UProjector {
    /**
     * Every command ends here, and it is the only place that sends.
     */
    private static void control(JsonObject json) {
        UControl.with()
                .device("projector", json);
    }

    public static void muteOn(ProjectorDevice device) {
        mute(device, 2);
    }

    public static void muteOff(ProjectorDevice device) {
        mute(device, 1);
    }

    /**
     * muteOn passes 2 and muteOff passes 1 as the cmd value.
     */
    public static void mute(ProjectorDevice device, int mute) {
        JsonObject json = json(device);
        cmd(json, mute);
        ac_action(json, "volumeMute");
        definition(json, "displayVolumeMuteControl");
        control(json);
    }

    public static void powerOn(ProjectorDevice device) {
        power(device, 2);
    }

    public static void powerOff(ProjectorDevice device) {
        power(device, 1);
    }

    /**
     * powerOn passes 2 and powerOff passes 1; for a device with sync_type 1 both are replaced by
     * 0, so both calls send the same message.
     */
    public static void power(ProjectorDevice device, int on) {
        // sync_type 1 always sends cmd 0
        if (device.sync_type == 1) {
            on = 0;
        }

        JsonObject json = json(device);
        cmd(json, on);
        ac_action(json, "onoff");
        definition(json, "displayPowerControl");
        control(json);
    }

    public static void signal(ProjectorDevice device, SignalSource source) {
        JsonObject json = json(device);
        ac_action(json, "sourceIn");
        definition(json, "displaySourceControl");

        // signal_type 1 sends cmd 0 whatever the source. signal_type 2 sends the source's
        // source_id as cmd plus "source":"input". Any other value sends the message with no cmd
        // key at all.
        int signal_type = device.signal_type;
        if (signal_type == 1) {
            cmd(json, 0);
        } else if (signal_type == 2) {
            json.addProperty("cmd", source.source_id);
            json.addProperty("source", "input");
        }
        control(json);
    }

    /**
     * Menu navigation always sends cmd 0; the direction is carried only by ac_action and by the
     * "@" suffix of the definition.
     */
    public static void direction(ProjectorDevice device, String ac_action, String definition) {
        JsonObject json = json(device);
        cmd(json, 0);
        ac_action(json, ac_action);
        definition(json, definition);
        control(json);
    }

    public static void left(ProjectorDevice device) {
        direction(device, "leftDirection", "displayMenuControl@left");
    }

    public static void right(ProjectorDevice device) {
        direction(device, "rightDirection", "displayMenuControl@right");
    }

    public static void up(ProjectorDevice device) {
        direction(device, "upDirection", "displayMenuControl@up");
    }

    public static void down(ProjectorDevice device) {
        direction(device, "downDirection", "displayMenuControl@down");
    }

    public static void confirm(ProjectorDevice device) {
        direction(device, "confirmDirection", "displayMenuControl@confirm");
    }

    public static void volumeProgress(ProjectorDevice device, int volume) {
        // Clamps to 0–255 before sending; for example, 300 is sent as 255 and -5 as 0.
        if (volume < 0) volume = 0;
        if (volume > 255) volume = 255;

        JsonObject json = json(device);
        cmd(json, volume);
        ac_action(json, "setVolume");
        definition(json, "displaySetVolumeControl");
        control(json);
    }

    public static void volumeAdd(ProjectorDevice device) {
        volume(device, 2);
    }

    public static void volumeSubtract(ProjectorDevice device) {
        volume(device, 1);
    }

    /**
     * volumeAdd passes 2 and volumeSubtract passes 1 as the cmd value, with ac_action
     * "volumeControl" rather than the "setVolume" used by volumeProgress.
     */
    private static void volume(ProjectorDevice device, int volume) {
        JsonObject json = json(device);
        cmd(json, volume);
        ac_action(json, "volumeControl");
        definition(json, "displayVolumeControl");
        control(json);
    }

    public static void menu(ProjectorDevice device) {
        JsonObject json = json(device);
        cmd(json, 1);
        ac_action(json, "menuControl");
        definition(json, "displayMenuControl");
        control(json);
    }

    /**
     * The extension's extension_id goes out as cmd, paired with ac_action "extensionCommand".
     */
    public static void extension(ProjectorDevice device, Extension extension) {
        JsonObject json = json(device);
        cmd(json, extension.extension_id);
        ac_action(json, "extensionCommand");
        definition(json, "displayExtensionControl");
        control(json);
    }

    public static void addProperty(JsonObject json, String key, String value) {
        json.addProperty(key, value);
    }

    public static void addProperty(JsonObject json, String key, int value) {
        json.addProperty(key, value);
    }

    /**
     * Copies the device's sync_type, device_id and device_name as numbers; power() reads sync_type
     * separately, so this method does not apply its override.
     */
    private static JsonObject json(ProjectorDevice device) {
        JsonObject json = new JsonObject();
        int ms_synchronous_type = device.sync_type;
        int ms_server_idnex = device.device_id;
        int ms_type = device.device_name;

        json.addProperty("sync_type", ms_synchronous_type);
        json.addProperty("device_id", ms_server_idnex);
        json.addProperty("device_name", ms_type);
        json.addProperty("action", "displaydirectcontrol");

        return json;
    }

    private static void ac_action(JsonObject json, String action) {
        addProperty(json, "ac_action", action);
    }

    public static void cmd(JsonObject json, int cmd) {
        addProperty(json, "cmd", cmd);
    }

    public static void definition(JsonObject json, String definition) {
        addProperty(json, "definition", definition);
    }

    /**
     * Writes definition together with brand, category and product_model; an earlier definition on
     * the same object is replaced.
     */
    public static void addProperty(JsonObject json, String definition, String brand, String category, String product) {
        json.addProperty("definition", definition);
        json.addProperty("brand", brand);
        json.addProperty("category", category);
        json.addProperty("product_model", product);
    }

}
