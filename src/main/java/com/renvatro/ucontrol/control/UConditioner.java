/*
 * Builds and sends direct-control JSON commands for air conditioners, ventilation units and
 * dehumidifiers. Each device kind has methods that return a JsonObject for the caller to send, and
 * void methods that build the same body and pass it to UControl.with().device under a channel
 * name: "conditioner", "newWind" or "dehumidification". Almost all bodies come from the private
 * json builder, so they share the same keys and differ mainly in cmd, ac_action and definition.
 * Ventilation power is sent through ULighting instead when the unit is wired as a light relay.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.ws.UControl;

public class UConditioner {

    /**
     * Returns the set-temperature body without sending it, using the same steps as temperature(),
     * which does send. The mode field is added only when conditioner.sendMode() is true, so the
     * receiver then gets the current mode alongside the new set point.
     */
    public static JsonObject temperature2(Conditioner conditioner, int temperature) {
        JsonObject json = json(conditioner, temperature, "setTemp", "airconTempControl");
        if (conditioner.sendMode()) json.addProperty("mode", conditioner.mode);
        return json;
    }

    public static JsonObject conditionerSpeed(Conditioner conditioner) {
        // Uses the model's current fan_speed as cmd, so the caller must set fan_speed before
        // calling.
        return command(conditioner, conditioner.fan_speed, "setFanSpeed", "airconFanControl");
    }

    public static JsonObject conditionerMode(Conditioner conditioner) {
        // Uses the model's current mode as cmd, so mode must already hold the wanted value.
        return command(conditioner, conditioner.mode, "changeMode", "airconModeControl");
    }

    /**
     * Power commands use cmd 1 for off and 2 for on, both with ac_action "onoff".
     */
    public static JsonObject conditionerOff(Conditioner conditioner) {
        return command(conditioner, 1, "onoff", "airconPowerControl");
    }

    public static JsonObject conditionerOn(Conditioner conditioner) {
        return command(conditioner, 2, "onoff", "airconPowerControl");
    }

    public static void temperature(Conditioner conditioner, int temperature) {
        JsonObject json = json(conditioner, temperature, "setTemp", "airconTempControl");
        if (conditioner.sendMode()) json.addProperty("mode", conditioner.mode);
        control("conditioner", json);
    }

    /**
     * Fan speed codes are high 1, mid 2, low 3 and auto 4. Each is sent at once on the
     * "conditioner" channel with ac_action "setFanSpeed".
     */
    public static void high(Conditioner conditioner) {
        conditionerSpeed(conditioner, 1);
    }

    public static void mid(Conditioner conditioner) {
        conditionerSpeed(conditioner, 2);
    }

    public static void low(Conditioner conditioner) {
        conditionerSpeed(conditioner, 3);
    }

    public static void auto(Conditioner conditioner) {
        conditionerSpeed(conditioner, 4);
    }

    private static void conditionerSpeed(Conditioner conditioner, int cmd) {
        conditioner(conditioner, cmd, "setFanSpeed", "airconFanControl");
    }

    /**
     * Mode codes are cool 1, warn 2, fan 3 and dehumid 4, sent with ac_action "changeMode".
     */
    public static void cool(Conditioner conditioner) {
        conditionerMode(conditioner, 1);
    }

    public static void warn(Conditioner conditioner) {
        conditionerMode(conditioner, 2);
    }

    public static void fan(Conditioner conditioner) {
        conditionerMode(conditioner, 3);
    }

    public static void dehumid(Conditioner conditioner) {
        conditionerMode(conditioner, 4);
    }

    private static void conditionerMode(Conditioner conditioner, int cmd) {
        conditioner(conditioner, cmd, "changeMode", "airconModeControl");
    }

    public static void off(Conditioner conditioner) {
        conditioner(conditioner, 1, "onoff", "airconPowerControl");
    }

    public static void on(Conditioner conditioner) {
        conditioner(conditioner, 2, "onoff", "airconPowerControl");
    }

    /**
     * Builds a light-relay body for channel 1 rather than an aircon body. It uses action
     * "directcontrol", definition "lightControl", a string cmd "off" and a fixed sync_type of 0.
     * It sets interface even when serial_port is empty. off_1 sends it on the "lighting" channel,
     * not "conditioner".
     */
    public static JsonObject command_off_1(Conditioner conditioner) {
        JsonObject commandControl = new JsonObject();
        commandControl.addProperty("device_id", conditioner.device_id);
        commandControl.addProperty("channel", 1);
        commandControl.addProperty("cmd", "off");
        commandControl.addProperty("sync_type", 0);
        commandControl.addProperty("interface", conditioner.serial_port);
        commandControl.addProperty("action", "directcontrol");
        commandControl.addProperty("definition", "lightControl");

        return commandControl;
    }

    public static void off_1(Conditioner conditioner) {
        JsonObject json = command_off_1(conditioner);
        UControl.with().device("lighting", json);
    }

    /**
     * Same as command_off_1 but with cmd "on"; on_1 sends it on "lighting".
     */
    public static JsonObject command_on_1(Conditioner conditioner) {
        JsonObject commandControl = new JsonObject();
        commandControl.addProperty("device_id", conditioner.device_id);
        commandControl.addProperty("channel", 1);
        commandControl.addProperty("cmd", "on");
        commandControl.addProperty("sync_type", 0);
        commandControl.addProperty("interface", conditioner.serial_port);
        commandControl.addProperty("action", "directcontrol");
        commandControl.addProperty("definition", "lightControl");

        return commandControl;
    }

    public static void on_1(Conditioner conditioner) {
        JsonObject json = command_on_1(conditioner);
        UControl.with().device("lighting", json);
    }

    /**
     * General entry for conditioner commands: builds the shared body and sends it on the
     * "conditioner" channel.
     */
    public static void conditioner(Conditioner conditioner, int cmd, String ac_action, String definition) {
        control("conditioner", conditioner, cmd, ac_action, definition);
    }

    /**
     * Sends the extension's extension_id as cmd, with ac_action "extensionCommand".
     */
    public static void conditionerExtension(Conditioner conditioner, Extension extension) {
        extension("conditioner", conditioner, extension, "airconExtensionControl");
    }

    public static JsonObject ventilationSpeed(Ventilation ventilation) {
        return command(ventilation, ventilation.fan_speed, "setFanSpeed", "airconFanControl");
    }

    public static JsonObject ventilationOff(Ventilation ventilation) {
        // A ventilation unit wired as a light relay is switched through ULighting, using its
        // device_id, channel and sync_type, instead of getting an aircon onoff body.
        if (ventilation.isLightRelay()) {
            return ULighting.lightOff(ventilation.device_id, ventilation.channel, ventilation.sync_type);
        }
        return command(ventilation, 1, "onoff", "airconPowerControl");
    }

    public static JsonObject ventilationOn(Ventilation ventilation) {
        if (ventilation.isLightRelay()) {
            return ULighting.lightOn(ventilation.device_id, ventilation.channel, ventilation.sync_type);
        }

        return command(ventilation, 2, "onoff", "airconPowerControl");
    }

    /**
     * Uses the same relay split as ventilationOff, but sends the command at once.
     */
    public static void off(Ventilation ventilation) {
        if (ventilation.isLightRelay()) {
            ULighting.off(ventilation.device_id, ventilation.channel, ventilation.sync_type);
        } else {
            ventilation(ventilation, 1, "onoff", "airconPowerControl");
        }
    }

    public static void on(Ventilation ventilation) {
        if (ventilation.isLightRelay()) {
            ULighting.on(ventilation.device_id, ventilation.channel, ventilation.sync_type);
        } else {
            ventilation(ventilation, 2, "onoff", "airconPowerControl");
        }
    }

    /**
     * Uses the same speed codes 1 to 4 as the conditioner, sent on the "newWind" channel.
     */
    public static void ventilationHigh(Ventilation ventilation) {
        ventilationSpeed(ventilation, 1);
    }

    public static void ventilationMid(Ventilation ventilation) {
        ventilationSpeed(ventilation, 2);
    }

    public static void ventilationLow(Ventilation ventilation) {
        ventilationSpeed(ventilation, 3);
    }

    public static void ventilationAuto(Ventilation ventilation) {
        ventilationSpeed(ventilation, 4);
    }

    private static void ventilationSpeed(Ventilation ventilation, int cmd) {
        ventilation(ventilation, cmd, "setFanSpeed", "airconFanControl");
    }

    /**
     * Ventilation commands go out on the "newWind" channel; the body is otherwise the same as for
     * conditioners.
     */
    public static void ventilation(Ventilation ventilation, int cmd, String ac_action, String definition) {
        control("newWind", ventilation, cmd, ac_action, definition);
    }

    public static void ventilationExtension(Ventilation ventilation, Extension extension) {
        extension("newWind", ventilation, extension, "airconExtensionControl");
    }

    public static JsonObject dehumidify(Dehumidify dehumidify) {
        // The target humidity goes in cmd with ac_action "set_humidity", but the definition is
        // "airconTempControl".
        return command(dehumidify, dehumidify.set_humidity, "set_humidity", "airconTempControl");
    }

    public static JsonObject dehumidifyOff(Dehumidify dehumidify) {
        return command(dehumidify, 1, "onoff", "airconPowerControl");
    }

    public static JsonObject dehumidifyOn(Dehumidify dehumidify) {
        return command(dehumidify, 2, "onoff", "airconPowerControl");
    }

    public static void off(Dehumidify dehumidify) {
        dehumidify(dehumidify, 1, "onoff", "airconPowerControl");
    }

    public static void on(Dehumidify dehumidify) {
        dehumidify(dehumidify, 2, "onoff", "airconPowerControl");
    }

    public static void dehumidify(Dehumidify dehumidify, int cmd) {
        dehumidify(dehumidify, cmd, "set_humidity", "airconTempControl");
    }

    public static void dehumidify(Dehumidify dehumidify, int cmd, String ac_action, String definition) {
        control("dehumidification", dehumidify, cmd, ac_action, definition);
    }

    public static void dehumidifyExtension(Dehumidify dehumidify, Extension extension) {
        // Unlike conditioner and ventilation extensions, this uses definition
        // "dehumidificationExtensionControl".
        extension("dehumidification", dehumidify, extension, "dehumidificationExtensionControl");
    }

    /**
     * Shared by all three device kinds; extension_id becomes cmd.
     */
    private static void extension(String devices, RelayDevice relayDevice, Extension extension, String definition) {
        control(devices, relayDevice, extension.extension_id, "extensionCommand", definition);
    }

    /**
     * The body holds device_name, device_id, sync_type, PB and cmd, plus the fixed action
     * "acdirectcontrol". interface is added only when serial_port is non-empty; TextUtils.isEmpty
     * treats null and "" alike. For example, serial_port "" gives a body with no interface key.
     */
    private static JsonObject json(RelayDevice relayDevice, int cmd, String ac_action, String definition) {
        JsonObject json = new JsonObject();
        json.addProperty("device_name", relayDevice.device_name);
        json.addProperty("device_id", relayDevice.device_id);
        json.addProperty("sync_type", relayDevice.sync_type);
        json.addProperty("cmd", cmd);
        json.addProperty("ac_action", ac_action);
        json.addProperty("action", "acdirectcontrol");
        json.addProperty("definition", definition);
        json.addProperty("PB", relayDevice.PB);
        if (!TextUtils.isEmpty(relayDevice.serial_port))
            json.addProperty("interface", relayDevice.serial_port);
        return json;
    }

    /**
     * Logs the body at info level before sending it.
     */
    public static void control(String devices, RelayDevice relayDevice, int cmd, String ac_action, String definition) {
        JsonObject body = json(relayDevice, cmd, ac_action, definition);
        Log.i("520", "body==" + body.toString());
        control(devices, body);
    }

    /**
     * Non-sending counterpart of control: returns the same body for the caller to dispatch.
     */
    public static JsonObject command(RelayDevice relayDevice, int cmd, String ac_action, String definition) {
        return json(relayDevice, cmd, ac_action, definition);
    }

    /**
     * All sending paths in this class end here, except off_1 and on_1; devices names the channel
     * passed to UControl.
     */
    private static void control(String devices, JsonObject json) {
        UControl.with().device(devices, json);
    }

}
