/*
 * Builds JSON control commands for an amplifier and sends them through UControl under the
 * "amplifier" device key. Every builder starts from json(device) for the identifying fields, then
 * adds cmd, ac_action and definition through the small helpers at the bottom. Each *Command method
 * returns the object without sending it, and its matching void method passes that object to
 * control. All members are static and no state is kept between calls.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.ws.UControl;

public final class UAmplifier {

    /**
     * Every sending method in this class ends here, passing the finished object to UControl with
     * the fixed "amplifier" key.
     */
    private static void control(final JsonObject cmd) {
        UControl.with()
                .device("amplifier", cmd);
    }

    /**
     * muteOn
     * 静音
     */
    public static void muteOn(Amplifier device) {
        mute(device, 2);
    }

    /**
     * muteOff
     * 取消静音
     */
    public static void muteOff(Amplifier device) {
        mute(device, 1);
    }

    /**
     * mute
     *
     * @param cmd cmd=2:静音
     *            cmd=1:取消静音
     */
    public static void mute(Amplifier device, final int cmd) {
        control(muteCommand(device, cmd));
    }

    /**
     * muteCommand
     *
     * @param cmd cmd=2:静音
     *            cmd=1:取消静音
     */
    public static JsonObject muteCommand(Amplifier device, final int cmd) {
        final JsonObject json = json(device);
        // The requested cmd is replaced by 0 only when sync_type is exactly 1 and the device is
        // mute-only. For example, muteOn on such a device sends cmd 0 instead of 2, while any
        // other device sends the 2 or 1 it was given. This tests sync_type directly, whereas
        // powerCommand tests sync().
        cmd(json, device.sync_type == 1 && device.isMuteOnly() ? 0 : cmd);
        ac_action(json, "volumeMute");
        definition(json, "amplifierVolumeMuteControl");
        return json;
    }

    /**
     * 开机
     */
    public static void powerOn(Amplifier device) {
        power(device, 2);
    }

    /**
     * 关机
     */
    public static void powerOff(Amplifier device) {
        power(device, 1);
    }

    /**
     * power
     *
     * @param cmd cmd=2  ：开机
     *            cmd=1 ：关机
     */
    public static void power(Amplifier device, final int cmd) {
        control(powerCommand(device, cmd));
    }

    /**
     * powerCommand
     *
     * @param cmd cmd=2  ：开机
     *            cmd=1 ：关机
     */
    public static JsonObject powerCommand(Amplifier device, final int cmd) {
        // The requested cmd becomes 0 when sync() is false and the device is power-only. For
        // example, powerOn on an unsynced power-only device sends cmd 0; in every other case the
        // given 2 or 1 passes through unchanged.
        final int _cmd = (!device.sync() && device.isPowerOnly() ? 0 : cmd);
        final JsonObject json = json(device);
        cmd(json, _cmd);
        ac_action(json, "onoff");
        definition(json, "amplifierPowerControl");
        return json;
    }

    /**
     * signal 选择信号源
     */
    public static void signal(Amplifier device, SignalSource command) {
        control(signalCommand(device, command));
    }

    /**
     * signal
     */
    public static JsonObject signalCommand(Amplifier device, SignalSource command) {
        final JsonObject json = json(device);
        ac_action(json, "sourceIn");
        definition(json, "amplifierSourceControl");
        // signal_type decides the payload. With 1, cmd is 0. With 2, the source's source_id
        // becomes cmd and "source" is set to "input". With any other value no cmd is written, so
        // only the base fields, ac_action and definition are sent.
        if (device.signal_type == 1) {
            cmd(json, 0);
        } else if (device.signal_type == 2) {
            json.addProperty("cmd", command.source_id);
            json.addProperty("source", "input");
        }
        return json;
    }

    /**
     * direction 方向
     */
    public static void direction(Amplifier device, final String ac_action, final String definition) {
        // This builds and sends in one step, with no separate builder. cmd is always 0, so the
        // pair of ac_action and definition alone identifies the key pressed.
        final JsonObject json = json(device);
        cmd(json, 0);
        ac_action(json, ac_action);
        definition(json, definition);
        control(json);
    }

    /**
     * left
     */
    public static void left(Amplifier device) {

        // Each navigation method passes an ac_action and a definition of the form
        // amplifierMenuControl@<key> to direction.
        direction(device, "leftDirection", "amplifierMenuControl@left");
    }


    /**
     * right
     */
    public static void right(Amplifier device) {

        direction(device, "rightDirection", "amplifierMenuControl@right");
    }

    /**
     * up
     */
    public static void up(Amplifier device) {

        direction(device, "upDirection", "amplifierMenuControl@up");
    }

    /**
     * down
     */
    public static void down(Amplifier device) {

        direction(device, "downDirection", "amplifierMenuControl@down");
    }

    /**
     * confirm
     */
    public static void confirm(Amplifier device) {

        direction(device, "confirmDirection", "amplifierMenuControl@confirm");
    }

    /**
     * volumeProgress
     * <p>
     * volume<br/>
     * cmd=0 - 100 设置0-100的音量<br/>
     */
    public static void volumeProgress(Amplifier device, int progress) {
        control(volumeProgressCommand(device, progress));
    }

    /**
     * volumeProgressCommand
     * <p>
     * volume<br/>
     * cmd=0 - 100 设置0-100的音量<br/>
     */
    public static JsonObject volumeProgressCommand(Amplifier device, int progress) {
        // progress is clamped into 0..100 before it is written. For example, -5 becomes 0, 130
        // becomes 100, and 42 is sent unchanged.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        final JsonObject json = json(device);
        cmd(json, progress);
        ac_action(json, "setVolume");
        definition(json, "amplifierSetVolumeControl");
        return json;
    }

    /**
     * 调节音量++
     */
    public static void volumeAdd(Amplifier device) {
        volume(device, 2);
    }

    /**
     * 调节音量--
     */
    public static void volumeSubtract(Amplifier device) {
        volume(device, 1);
    }

    /**
     * cmd=1 音量减<br/>
     * cmd=2 音量加<br/>
     */
    private static void volume(Amplifier device, final int cmd) {
        control(volumeCommand(device, cmd));
    }

    /**
     * cmd=1 音量减<br/>
     * cmd=2 音量加<br/>
     */
    public static JsonObject volumeCommand(Amplifier device, final int cmd) {
        final JsonObject json = json(device);
        // cmd is written without any check; volumeAdd passes 2 and volumeSubtract passes 1.
        cmd(json, cmd);
        ac_action(json, "volumeControl");
        definition(json, "amplifierVolumeControl");
        return json;
    }

    /**
     * 菜单
     */
    public static void menu(Amplifier device) {

        final JsonObject json = json(device);

        // The menu key sends a fixed cmd of 1 under the base amplifierMenuControl definition,
        // while the directional keys send 0 under an @-suffixed definition.
        cmd(json, 1);
        ac_action(json, "menuControl");
        definition(json, "amplifierMenuControl");
        control(json);
    }

    /**
     * extension
     * <p>
     * 扩展
     * cmd=extension_id  执行学习中的码
     */
    public static void extension(Amplifier device, Extension data) {
        control(extensionCommand(device, data));
    }

    /**
     * extensionCommand
     * <p>
     * 扩展
     * cmd=extension_id  执行学习中的码
     */
    public static JsonObject extensionCommand(Amplifier device, Extension data) {
        final JsonObject json = json(device);
        // The learned code's extension_id becomes cmd, so data must not be null.
        cmd(json, data.extension_id);
        ac_action(json, "extensionCommand");
        definition(json, "amplifierExtensionControl");
        return json;
    }


    /**
     * These wrappers call Gson's JsonObject.addProperty, which replaces any existing value stored
     * under the same property name.
     */
    public static void addProperty(JsonObject json, String property, String value) {
        json.addProperty(property, value);
    }

    public static void addProperty(JsonObject json, String property, int value) {
        json.addProperty(property, value);
    }

    /**
     * This writes the fields that every amplifier command shares: sync_type, device_id,
     * device_name, and the fixed action "amplifierdirectcontrol".
     */
    private static JsonObject json(Amplifier device) {

        final JsonObject json = new JsonObject();
        json.addProperty("sync_type", device.sync_type);
        json.addProperty("device_id", device.device_id);
        json.addProperty("device_name", device.device_name);
        json.addProperty("action", "amplifierdirectcontrol");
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
     * 区分代码 例如：amplifierVolumeControl
     *
     * @param service 服务
     */
    public static void definition(JsonObject json, final String service) {
        addProperty(json, "definition", service);
    }

}
