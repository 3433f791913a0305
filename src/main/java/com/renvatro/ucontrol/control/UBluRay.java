/*
 * Builds control commands for a Blu-ray player and sends them through UControl under the "bluRay"
 * key. It also sends play-control commands for a SignalSource. Every object starts from the shared
 * json(...) builder, which writes sync_type, device_id, device_name and the action
 * "BluRaydirectcontrol", and adds "interface" only when a serial port is set. Menu keys go through
 * function/functionCommand, arrows through direction/directionCommand, and transport keys through
 * playControlCommand with numeric codes. Power and mute each have an explicit-cmd form and a
 * builder that chooses the cmd from the device's current power or mute field.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

public class UBluRay {

    private static void control(final JsonObject cmd) {
        UControl.with()
                .device("bluRay", cmd);
    }

    public static void on(BluRay device) {
        power(device, 2);
    }

    public static void off(BluRay device) {
        power(device, 1);
    }

    /**
     * This overload ignores the sync and power-only flags and always sends cmd 0.
     */
    public static void power(BluRay device) {

        JsonObject json = json(device);
        cmd(json, 0);
        ac_action(json, "onoff");
        definition(json, "bluRayPowerControl");
        control(json);
    }

    public static JsonObject bluRayPower(final BluRay device) {
        JsonObject json = json(device);
        // This chooses the cmd from the device's state. A synced or power-only device gets 0.
        // Otherwise power 1 gives cmd 2, and any other power value gives cmd 1; for example, power
        // 0 gives 1.
        if (device.sync() || device.isPowerOnly()) {
            cmd(json, 0);
        } else {
            if (device.power == 1) {
                cmd(json, 2);
            } else {
                cmd(json, 1);
            }
        }
        ac_action(json, "onoff");
        definition(json, "bluRayPowerControl");
        return json;
    }

    public static void power(BluRay device, int cmd) {
        JsonObject json = json(device);
        // If either sync() or isPowerOnly() holds, the given cmd is dropped and 0 is sent instead.
        // Only when both are false does on's 2 or off's 1 reach the device.
        if (device.sync() || device.isPowerOnly()) {
            cmd(json, 0);
        } else {
            cmd(json, cmd);
        }
        ac_action(json, "onoff");
        definition(json, "bluRayPowerControl");
        control(json);
    }

    public static void function(BluRay device, final String ac_action, final String definition) {
        control(functionCommand(device, ac_action, definition));
    }

    /**
     * This produces the same shape as directionCommand: cmd 0 plus the given ac_action and
     * definition. The menu-style keys differ only in the strings they pass.
     */
    public static JsonObject functionCommand(BluRay device, final String ac_action, final String definition) {
        JsonObject json = json(device);
        cmd(json, 0);
        ac_action(json, ac_action);
        definition(json, definition);
        return json;
    }

    public static void menu(BluRay device) {

        function(device, "menuControl", "bluRayMenuControl@menu");
    }

    public static void subtitle(BluRay device) {
        function(device, "subtitleControl", "bluRayMenuControl@subtitle");
    }

    public static JsonObject bluRaySubtitle(BluRay device) {

        return functionCommand(device, "subtitleControl", "bluRayMenuControl@subtitle");
    }


    public static void title(BluRay device) {
        function(device, "titleControl", "bluRayMenuControl@title");
    }

    public static void setup(BluRay device) {
        function(device, "setupControl", "bluRayMenuControl@setup");
    }

    public static void home(BluRay device) {
        function(device, "homeControl", "bluRayMenuControl@home");
    }

    public static void display(BluRay device) {

        function(device, "displayControl", "bluRayMenuControl@display");
    }

    public static void angle(BluRay device) {

        function(device, "angleControl", "bluRayMenuControl@angle");
    }

    /**
     * Unlike back, which sends returnControl under the menu definition, this sends cmd 3 with
     * ac_action channelControl and definition bluRayBackControl.
     */
    public static void back2(BluRay device) {
        JsonObject json = json(device);
        cmd(json, 3);
        ac_action(json, "channelControl");
        definition(json, "bluRayBackControl");
        control(json);
    }

    public static void back(BluRay device) {

        function(device, "returnControl", "bluRayMenuControl@return");
    }

    public static void audio(BluRay device) {
        function(device, "audioControl", "bluRayMenuControl@audio");
    }

    public static JsonObject bluRayAudio(BluRay device) {
        return functionCommand(device, "audioControl", "bluRayMenuControl@audio");
    }

    public static void zoom(BluRay device) {

        function(device, "zoomControl", "bluRayMenuControl@zoom");
    }

    public static void direction(BluRay device, final String ac_action, final String definition) {
        control(directionCommand(device, ac_action, definition));
    }

    public static JsonObject directionCommand(BluRay device, final String ac_action, final String definition) {
        JsonObject json = json(device);
        cmd(json, 0); // add cmd
        ac_action(json, ac_action);
        definition(json, definition);
        return json;
    }

    public static void left(BluRay device) {

        direction(device, "leftDirection", "bluRayMenuControl@left");
    }

    public static void right(BluRay device) {

        direction(device, "rightDirection", "bluRayMenuControl@right");
    }

    public static void up(BluRay device) {

        direction(device, "upDirection", "bluRayMenuControl@up");
    }

    public static void down(BluRay device) {

        direction(device, "downDirection", "bluRayMenuControl@down");
    }

    public static void confirm(BluRay device) {

        direction(device, "confirmDirection", "bluRayMenuControl@confirm");
    }

    public static JsonObject confirmCommand(BluRay device) {
        return directionCommand(device, "confirmDirection", "bluRayMenuControl@confirm");
    }

    public static void volume(BluRay device, int cmd) {
        control(volumeCommand(device, cmd));
    }

    public static JsonObject volumeCommand(BluRay device, int cmd) {
        // cmd is passed through without clamping or validation.
        JsonObject json = json(device);
        cmd(json, cmd);
        ac_action(json, "volumeControl");
        definition(json, "bluRaySetVolumeControl");
        return json;
    }

    public static void muteOn(BluRay device) {
        mute(device, 2);
    }

    public static void muteOff(BluRay device) {
        mute(device, 1);
    }

    /**
     * mute
     * <p>
     * 静音
     *
     * @param cmd cmd=2:静音
     *            cmd=1:取消静音
     */
    public static void mute(BluRay device, final int cmd) {
        JsonObject json = json(device);
        // A synced or mute-only device is sent cmd 0. Otherwise the given 2 (muteOn) or 1
        // (muteOff) is sent.
        if (device.sync() || device.isMuteOnly()) {
            cmd(json, 0);
        } else {
            cmd(json, cmd);
        }
        ac_action(json, "volumeMute");
        definition(json, "bluRayVolumeMuteControl");
        control(json);
    }

    public static JsonObject mute(final BluRay device) {

        JsonObject json = json(device);
        // This toggle mirrors bluRayPower. A synced or mute-only device gets 0; otherwise mute 1
        // gives cmd 2, and any other mute value gives cmd 1.
        if (device.sync() || device.isMuteOnly()) {
            cmd(json, 0);
        } else {
            if (device.mute == 1) {
                cmd(json, 2);
            } else {
                cmd(json, 1);
            }
        }
        ac_action(json, "volumeMute");
        definition(json, "bluRayVolumeMuteControl");
        return json;
    }

    /**
     * The transport codes used by the callers below are: pre 1, next 2, play 3, pause 4, stop 5,
     * rewind 6, speed 7, frameRewind 8, frameSpeed 9.
     */
    public static void playControl(BluRay device, final int cmd) {

        control(playControlCommand(device, cmd));
    }

    public static JsonObject playControlCommand(BluRay device, final int cmd) {

        JsonObject json = json(device);
        cmd(json, cmd);
        ac_action(json, "playControl");
        definition(json, "bluRayPlayControl");
        return json;
    }

    public static void pre(BluRay device) {
        playControl(device, 1);
    }

    public static void next(BluRay device) {
        playControl(device, 2);
    }

    public static void play(BluRay device) {
        playControl(device, 3);
    }

    public static void pause(BluRay device) {
        playControl(device, 4);
    }

    public static void stop(BluRay device) {
        playControl(device, 5);
    }

    public static void rewind(BluRay device) {
        playControl(device, 6);
    }

    public static void speed(BluRay device) {
        playControl(device, 7);
    }

    public static void frameRewind(BluRay device) {
        playControl(device, 8);
    }

    public static void frameSpeed(BluRay device) {
        playControl(device, 9);
    }

    public static void number(BluRay device, View view) {
        // The digit comes from the view's tag. A null tag sends nothing. Otherwise the tag text is
        // converted with Utils.toInt, with 0 given as the default.
        Object tag = view.getTag();
        if (tag != null) {
            number(device, Utils.toInt(tag.toString(), 0));
        }
    }

    public static void number(BluRay device, final int cmd) {
        control(numberCommand(device, cmd));
    }

    public static JsonObject numberCommand(BluRay device, final int cmd) {
        JsonObject json = json(device);
        cmd(json, cmd);
        ac_action(json, "channelNumber");
        definition(json, "bluRayNumberControl");
        return json;
    }

    public static void extension(BluRay device, Extension data) {
        control(extensionCommand(device, data));
    }

    public static JsonObject extensionCommand(BluRay device, Extension data) {
        JsonObject json = json(device);
        cmd(json, data.extension_id);
        ac_action(json, "extensionCommand");
        definition(json, "bluRayExtensionControl");
        return json;
    }

    public static void enter(BluRay device) {
        godown(device, 1);
    }

    public static void out(BluRay device) {
        godown(device, 2);
    }

    /**
     * enter passes 1 and out passes 2, both under ac_action "enterout".
     */
    public static void godown(BluRay device, int cmd) {
        JsonObject json = json(device);
        cmd(json, cmd);
        ac_action(json, "enterout");
        definition(json, "bluRayOutDiskControl");
        control(json);
    }


    public static void addProperty(JsonObject json, String property, String value) {
        json.addProperty(property, value);
    }

    public static void addProperty(JsonObject json, String property, int value) {
        json.addProperty(property, value);
    }

    private static JsonObject json(BluRay device) {

        // The device's serial_port is passed as the interface value for the shared builder.
        return json(device.device_id, device.device_name, device.serial_port, device.sync_type);
    }

    private static JsonObject json(int device_id, int device_name, String interface_, int sync_type) {

        JsonObject json = new JsonObject();
        json.addProperty("sync_type", sync_type);
        json.addProperty("device_id", device_id);
        json.addProperty("device_name", device_name);
        json.addProperty("action", "BluRaydirectcontrol");
        // The "interface" key is written only when the value is non-null and non-empty. When it is
        // absent, the command carries no interface at all.
        if (!TextUtils.isEmpty(interface_)) {
            json.addProperty("interface", interface_);
        }
        return json;
    }

    private static void ac_action(JsonObject json, final String ac_action) {
        addProperty(json, "ac_action", ac_action);
    }

    public static void cmd(JsonObject json, final int cmd) {
        addProperty(json, "cmd", cmd);
    }

    /**
     * definition
     * 区分代码 例如：bluRayPlayControl
     *
     * @param service 服务
     */
    public static void definition(JsonObject json, final String service) {
        addProperty(json, "definition", service);
    }


    /**
     * 设置 definition、brand、category、product_model
     *
     * @param service 服务
     */
    public static void addProperty(JsonObject json, final String service, String brand, String category, String product_model) {
        // This five-argument overload writes definition, brand, category and product_model in one
        // call. It is told apart from the other addProperty overloads by its arity.
        addProperty(json, "definition", service);
        addProperty(json, "brand", brand);
        addProperty(json, "category", category);
        addProperty(json, "product_model", product_model);
    }

    private static JsonObject json(SignalSource device) {

        // For a signal source, sync_type is always written as 0.
        return json(device.device_id, device.device_name, device.serial_port, 0);
    }

    public static void playControl(SignalSource device, int cmd) {
        // A null source, or one with signal_type 0, returns without sending anything. Any other
        // signal_type sends the code under the "bluRay" key and bluRayPlayControl, using the same
        // codes 1..5 as the BluRay versions.
        if (device == null) {
            return;
        }
        if (device.signal_type == 0) {
            return;
        }
        JsonObject json = json(device);
        cmd(json, cmd);
        ac_action(json, "playControl");
        definition(json, "bluRayPlayControl");
        control(json);
    }

    public static void pre(SignalSource device) {
        playControl(device, 1);
    }

    public static void next(SignalSource device) {
        playControl(device, 2);
    }

    public static void play(SignalSource device) {
        playControl(device, 3);
    }

    public static void pause(SignalSource device) {
        playControl(device, 4);
    }

    public static void stop(SignalSource device) {
        playControl(device, 5);
    }
}
