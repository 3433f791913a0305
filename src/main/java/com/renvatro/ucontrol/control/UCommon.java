/*
 * Builds commands for a generic analog/digital device and sends each one through UControl under
 * the key "analog_digital_string". The JSON property names come from the device itself: digital
 * and analog hold the key names, while analogArr and digitalArr list the channels with their
 * stored values. The single-value methods write one channel. The array methods rewrite every
 * channel from its stored value and replace only the matching channel with the new one.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.device.Common;
import com.renvatro.ucontrol.models.device.DioraiArr;
import com.renvatro.ucontrol.ws.UControl;

public class UCommon {
    /**
     * 设备开关
     * cmd=1 关机
     * cmd=2 开机
     */
    public static void off(Common device) {
        // off writes 1 and on writes 2 under the device's digital key name.
        JsonObject json = command(device, 1);
        UControl.with().device("analog_digital_string", json);
    }

    public static void on(Common device) {
        JsonObject json = command(device, 2);
        UControl.with().device("analog_digital_string", json);
    }

    /**
     * 模拟单值
     *
     * @param device   设备总控
     * @param analog_2 模拟值
     */
    public static void analog(Common device, int analog_2) {
        JsonObject json = new JsonObject();
        json.addProperty("device_id", device.device_id);
        // device.analog supplies the property name, so the value goes under whatever name the
        // device holds. For example, analog "a1" with 40 gives {"a1":40}. The value is not
        // clamped.
        json.addProperty(device.analog, analog_2);
        json.addProperty("ac_action", device.ac_action);
        if (!TextUtils.isEmpty(device.interface_)) {
            json.addProperty("interface", device.interface_);
        }
        UControl.with().device("analog_digital_string", json);
    }

    public static void analogarr(DioraiArr analogarr, Common device, int analog) {
        JsonObject json = new JsonObject();
        json.addProperty("device_id", device.device_id);
        json.addProperty("ac_action", device.ac_action);
        if (!TextUtils.isEmpty(device.interface_)) {
            json.addProperty("interface", device.interface_);
        }
        // Every analog channel is written. The one whose name equals analogarr.analog gets the new
        // value, and the rest keep their stored value. For example, with a1=10 and a2=20,
        // targeting a2 with 55 sends a1:10 and a2:55. equals is called on each entry's name, so an
        // entry with a null analog throws.
        for (DioraiArr arr :
                device.analogArr) {
            if (arr.analog.equals(analogarr.analog)) {
                json.addProperty(arr.analog, analog);
            } else {
                json.addProperty(arr.analog, arr.value);
            }
        }
        for (DioraiArr arr :
                device.digitalArr) {
            json.addProperty(arr.digital, arr.diarrstatus);
        }
        UControl.with().device("analog_digital_string", json);
    }

    public static JsonObject command(Common device, int cmd) {
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(device.interface_)) {
            json.addProperty("interface", device.interface_);
        }
        json.addProperty("device_id", device.device_id);
        // The device's digital field supplies the property name for cmd.
        json.addProperty(device.digital, cmd);
        json.addProperty("ac_action", device.ac_action);
        return json;
    }

    public static void offarr(DioraiArr digitalarr, Common device) {
        // offarr sets the matching digital channel to 1 and onarr sets it to 2.
        JsonObject json = commandarr(digitalarr, device, 1);
        UControl.with().device("analog_digital_string", json);
    }

    public static void onarr(DioraiArr digitalarr, Common device) {
        JsonObject json = commandarr(digitalarr, device, 2);
        UControl.with().device("analog_digital_string", json);
    }

    public static JsonObject commandarr(DioraiArr digitalarr, Common device, int status) {
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(device.interface_)) {
            json.addProperty("interface", device.interface_);
        }
        json.addProperty("device_id", device.device_id);
        json.addProperty("ac_action", device.ac_action);
        // This is the reverse of analogarr. All analog channels keep their stored values, and only
        // the digital channel whose name matches digitalarr.digital gets status; the others resend
        // their stored diarrstatus.
        for (DioraiArr arr :
                device.analogArr) {
            json.addProperty(arr.analog, arr.value);
        }
        for (DioraiArr arr :
                device.digitalArr) {
            if (arr.digital.equals(digitalarr.digital)) {
                json.addProperty(arr.digital, status);
            } else {
                json.addProperty(arr.digital, arr.diarrstatus);
            }
        }
        return json;
    }
}
