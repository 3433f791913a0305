/*
 * Builds Gson JsonObject commands for lighting channels and hands them to UControl.with(), either
 * one at a time through device("lighting", …) or as a list through batchControl("definition", …).
 * Dimmer commands (action setdimmerlevel, definition dimmerControl) carry a channel number and a
 * level. On/off commands (action directcontrol, definition lightControl) carry a cmd string such
 * as "on" or "off". onLighting dispatches on the channel's relay() result and type, and the level
 * paths read their levels from channel.colors. Every method is static and the class keeps no
 * state; onLighting is the only method that writes back into the channel it receives.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;

public class ULighting {

    /**
     * Relay channels are switched on or off through scene. Otherwise, type 2 sends W, R, G and B
     * levels, type 4 sends two levels through cw, and type 1 sends one dimmer level from
     * channel.getValue() converted by Utils.toInt(…, 0). Any other type sends nothing.
     */
    public static void onLighting(LightingChannel channel) {
        if (channel.relay()) {
            scene(channel);
        } else {
            if (channel.type == 2) {
                // R, G and B are scaled by the W level in colors[0] as a fraction of 255, using
                // integer division, and the results overwrite channel.colors. Example: {128, 255,
                // 100, 0} becomes {128, 128, 50, 0}, because 100 × 128 / 255 is 50.19, which
                // truncates to 50.
                if (channel.colors[0] != 0) {
                    channel.colors[1] = channel.colors[1] * channel.colors[0] / 255;
                    channel.colors[2] = channel.colors[2] * channel.colors[0] / 255;
                    channel.colors[3] = channel.colors[3] * channel.colors[0] / 255;
                }
                // A W level of 0 skips the scaling above and zeroes R, G and B, so all four levels
                // sent next are 0.
                if (channel.colors[0] == 0) {
                    channel.colors[1] = 0;
                    channel.colors[2] = 0;
                    channel.colors[3] = 0;
                }
                ULighting.brightness(channel);
            } else if (channel.type == 4) {
                ULighting.cw(channel);
            } else if (channel.type == 1) {
                ULighting.dimmer(channel, Utils.toInt(channel.getValue(), 0));

            }
        }
    }

    /**
     * Sends only the W channel, with the level taken from progress instead of channel.colors, as a
     * single command.
     */
    public static void brightness(LightingChannel channel, int progress) {
        JsonObject commandW = colorful(channel, channel.Wchannel, progress);
        UControl.with().device("lighting", commandW);
    }

    public static void brightness(LightingChannel channel) {
        argb(channel);
    }

    /**
     * 控制argb
     * rgb+W
     *
     * @param channel
     */
    public static void argb(LightingChannel channel) {
        int[] colors = channel.colors;
        // Nothing is sent when colors is null or has fewer than four entries. Index 0 goes to
        // Wchannel, 1 to Rchannel, 2 to Gchannel and 3 to Bchannel, and the four commands go out
        // in one batch in that order.
        if (colors != null && colors.length >= 4) {
            JsonObject commandW = colorful(channel, channel.Wchannel, colors[0]);
            JsonObject commandR = colorful(channel, channel.Rchannel, colors[1]);
            JsonObject commandG = colorful(channel, channel.Gchannel, colors[2]);
            JsonObject commandB = colorful(channel, channel.Bchannel, colors[3]);
            List<JsonObject> commandList = new ArrayList<>(4);
            commandList.add(commandW);
            commandList.add(commandR);
            commandList.add(commandG);
            commandList.add(commandB);
            UControl.with().batchControl("definition", commandList);
        }
    }

    /**
     * 控制rgb
     * 不含W
     *
     * @param channel
     */
    public static void rgb(LightingChannel channel) {
        int[] colors = channel.colors;
        // Requires the same four-entry array as argb, although colors[0] is not read; only indices
        // 1 to 3 are sent.
        if (colors != null && colors.length >= 4) {
            JsonObject commandR = colorful(channel, channel.Rchannel, colors[1]);
            JsonObject commandG = colorful(channel, channel.Gchannel, colors[2]);
            JsonObject commandB = colorful(channel, channel.Bchannel, colors[3]);
            List<JsonObject> commandList = new ArrayList<>(3);
            commandList.add(commandR);
            commandList.add(commandG);
            commandList.add(commandB);
            UControl.with().batchControl("definition", commandList);
        }
    }

    /**
     * 自定义控制rgb
     *
     * @param r
     * @param g
     * @param b
     */

    public static void rgb(LightingChannel channel, int r, int g, int b) {
        // The levels come from the arguments rather than channel.colors, so no array check
        // applies. The channel supplies only the device id, the R/G/B channel numbers and the
        // interface.
        JsonObject commandR = colorful(channel, channel.Rchannel, r);
        JsonObject commandG = colorful(channel, channel.Gchannel, g);
        JsonObject commandB = colorful(channel, channel.Bchannel, b);

        List<JsonObject> commandList = new ArrayList<>(3);
        commandList.add(commandR);
        commandList.add(commandG);
        commandList.add(commandB);
        UControl.with().batchControl("definition", commandList);
    }

    /**
     * Builds one colour-channel command: the channel number and level are arguments, while
     * device_id and interface come from the channel. No sync_type is written, unlike the private
     * dimmer overload. interface is added only when serial_port is non-empty.
     */
    private static JsonObject colorful(LightingChannel channel, int wChannel, int r) {
        JsonObject commandW = new JsonObject();
        commandW.addProperty("device_id", channel.device_id);
        commandW.addProperty("channel", wChannel);
        commandW.addProperty("level", r);
        commandW.addProperty("action", "setdimmerlevel");
        commandW.addProperty("definition", "dimmerControl");
        if (!TextUtils.isEmpty(channel.serial_port)) {
            commandW.addProperty("interface", channel.serial_port);
        }
        return commandW;
    }

    /**
     * Targets the channel's own channel number, omits sync_type and sends at once. The private
     * overload below takes the channel number as an argument, adds sync_type and returns the
     * command unsent.
     */
    public static void dimmer(LightingChannel channel, int level) {
        JsonObject commandFirst = new JsonObject();
        commandFirst.addProperty("device_id", channel.device_id);
        commandFirst.addProperty("channel", channel.channel);
        commandFirst.addProperty("level", level);
        commandFirst.addProperty("action", "setdimmerlevel");
        commandFirst.addProperty("definition", "dimmerControl");
        if (!TextUtils.isEmpty(channel.serial_port)) {
            commandFirst.addProperty("interface", channel.serial_port);
        }
        UControl.with().device("lighting", commandFirst);
    }

    private static JsonObject dimmer(LightingChannel channel, int cwChannel, int progress) {
        JsonObject commandFirst = new JsonObject();
        commandFirst.addProperty("device_id", channel.device_id);
        commandFirst.addProperty("channel", cwChannel);
        commandFirst.addProperty("level", progress);
        commandFirst.addProperty("action", "setdimmerlevel");
        commandFirst.addProperty("sync_type", channel.sync_type);
        commandFirst.addProperty("definition", "dimmerControl");
        if (!TextUtils.isEmpty(channel.serial_port)) {
            commandFirst.addProperty("interface", channel.serial_port);
        }
        return commandFirst;
    }

    public static int cto255(int kelvin) {
        // Forms 255 × (kelvin − 3000) in double arithmetic, passes it with 3000 and 10 to
        // Utils.div, then rounds to the nearest int. An input of 3000 gives a numerator of 0.
        return (int) Math.round(Utils.div(255 * ((double) (kelvin - 3000)), 3000, 10));
    }

    public static int _255toc(int kelvin) {
        // Unlike cto255, the product kelvin × 3000 is computed in int arithmetic before
        // Utils.div(…, 255, 10), and 3000 is added to the result before rounding.
        return (int) Math.round(3000 + Utils.div(kelvin * 3000, 255, 10));
    }

    public static void cw(LightingChannel channel) {
        // colors must be non-null and hold at least two entries. colors[0] goes to Wchannel and
        // colors[1] to Cchannel, sent together as one two-command batch.
        JsonObject commandFirst = dimmer(channel, channel.Wchannel, channel.colors[0]);
        JsonObject commandSecond = dimmer(channel, channel.Cchannel, channel.colors[1]);
        List<JsonObject> list = new ArrayList<>(2);
        list.add(commandFirst);
        list.add(commandSecond);
        UControl.with().batchControl("definition", list);
    }

    /**
     * Built through command(LightingChannel, String), so the interface field is included when
     * serial_port is set, unlike off(int, int, int).
     */
    public static void off(LightingChannel channel) {
        JsonObject command = command(channel, "off");
        UControl.with().device("lighting", command);
    }

    public static void off(int device_id, int channel, int sync_type) {
        light(device_id, channel, "off", sync_type);
    }

    /**
     * lightOff and lightOn only build the command; sending it is up to the caller.
     */
    public static JsonObject lightOff(int device_id, int channel, int sync_type) {
        return command(device_id, channel, "off", sync_type);
    }

    public static JsonObject lightOn(int device_id, int channel, int sync_type) {
        return command(device_id, channel, "on", sync_type);
    }

    /**
     * Sends extension_id as the cmd of a directcontrol extensionCommand, without channel,
     * sync_type or interface fields.
     */
    public static void extension(Extension extension) {
        JsonObject json = new JsonObject();
        json.addProperty("device_id", extension.device_id);
        json.addProperty("ac_action", "extensionCommand");
        json.addProperty("action", "directcontrol");
        json.addProperty("cmd", extension.extension_id);
        json.addProperty("definition", "lightControl");
        UControl.with().device("lighting", json);
    }

    public static void on(LightingChannel channel) {
        JsonObject command = command(channel, "on");
        UControl.with().device("lighting", command);
    }

    public static void on(int device_id, int channel, int sync_type) {
        light(device_id, channel, "on", sync_type);
    }

    /**
     * Chooses on or off from isToggleOn(); onLighting routes relay channels here.
     */
    public static void scene(LightingChannel channel) {
        if (channel.isToggleOn()) {
            on(channel);
        } else {
            off(channel);
        }
    }

    public static void light(LightingChannel channel) {
        // Toggle logic: a channel reported on by isOn() or isTempStatusOn() is switched off, and
        // any other channel is switched on.
        if (channel.isOn() || channel.isTempStatusOn()) {
            off(channel);
        } else {
            on(channel);
        }
    }

    public static void light(LightingChannel channel, String action) {
        // Goes through the int-based command builder, so interface is never added on this path,
        // even when serial_port is set.
        ULighting.light(channel.getDevice_id(), channel.getChannel(), action, channel.sync_type);
    }

    public static void light(int device_id, int channel, String action, int sync_type) {
        JsonObject commandsession = command(device_id, channel, action, sync_type);
        UControl.with().device("lighting", commandsession);
    }

    public static JsonObject command(LightingChannel channel, String action) {
        JsonObject commandsession = new JsonObject();
        commandsession.addProperty("device_id", channel.device_id);
        commandsession.addProperty("channel", channel.channel);
        commandsession.addProperty("cmd", action);
        commandsession.addProperty("sync_type", channel.sync_type);
        commandsession.addProperty("action", "directcontrol");
        commandsession.addProperty("definition", "lightControl");
        if (!TextUtils.isEmpty(channel.serial_port)) {
            commandsession.addProperty("interface", channel.serial_port);
        }
        return commandsession;
    }

    /**
     * Writes the same fields as command(LightingChannel, String) except interface, which this
     * overload cannot receive.
     */
    public static JsonObject command(int device_id, int channel, String action, int sync_type) {
        JsonObject commandsession = new JsonObject();
        commandsession.addProperty("device_id", device_id);
        commandsession.addProperty("channel", channel);
        commandsession.addProperty("cmd", action);
        commandsession.addProperty("sync_type", sync_type);
        commandsession.addProperty("action", "directcontrol");
        commandsession.addProperty("definition", "lightControl");
        return commandsession;
    }

}
