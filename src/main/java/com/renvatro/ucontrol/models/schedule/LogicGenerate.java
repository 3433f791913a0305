/*
 * Turns the devices and scenes chosen for a room into schedule command strings and appends them to
 * an Entry's logics list. toLogics sends each scene through scene activation plus its stored
 * settings, and sends every other device through a type dispatch. The dispatch builds one
 * ContentValues per command through the of and relay helpers. fromKvs then adds room_id to each
 * command and flattens it into a "key=value&..." string. The order inside each list is the order
 * the commands are emitted, so several builders put power before configuration, position before
 * state, or digits before a confirm, and some builders write defaults back into the device they
 * are given.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static and the class keeps no instance state. Each call builds fresh lists,
 * except where a builder writes defaults into the device passed in.
 */
public final class LogicGenerate {
    public static final String KVS_SPLIT = "@";

    /**
     * 多设备转换
     */
    public static void toLogics(Room room, Entry entry, List<Device> devices) {
        // entry.EnLogic() runs before entry.logics is read. New strings are appended to that list,
        // not replacing it, so two calls on one Entry accumulate both sets. A null from the
        // dispatch means the type is not handled, and it is skipped silently.
        entry.EnLogic();
        List<String> logics = entry.logics;
        for (Device device : devices) {
            if (device instanceof Scene) {
                toLogic(logics, room, (Scene) device);
            } else {
                List<ContentValues> cvs = toLogic(device);
                if (cvs != null) {
                    logics.addAll(fromKvs(room, cvs));
                }
            }
        }
    }

    /**
     * A custom scene that carries settings expands into its settings only, with no activation.
     * Every other case, including a custom scene whose settings are null, first emits
     * activate_scene_all for scene.scene_id and then the settings. When settings are null that
     * second call adds nothing.
     */
    private static void toLogic(List<String> logics, Room room, Scene scene) {
        if (scene.isCustomScene() && scene.settings != null) {
            sceneSettingToLogic(logics, room, scene);
        } else {
            // The activation entry gets the same MarsWindow and scene_id tags that append puts on
            // non-custom scenes' follow-up commands.
            ContentValues scene_id = toSceneId(scene, scene.scene_id);
            scene_id.put("setting_from", "MarsWindow");
            scene_id.put("scene_id", scene.scene_id);
            List<ContentValues> cvs = new ArrayList<>(1);
            cvs.add(scene_id);
            logics.addAll(fromKvs(room, cvs)); //先执行场景激活
            sceneSettingToLogic(logics, room, scene); //后执行场景关联逻辑
        }
    }

    /**
     * Each entity from scene.toEntities() becomes its own group of strings, in the entities'
     * order. Nested scenes become a bare activation of their own scene_id. Other devices reuse the
     * normal per-type builders. Every resulting entry is tagged through append with the outer
     * scene, not the nested one, so all commands trace back to the scene being expanded.
     */
    private static void sceneSettingToLogic(List<String> logics, Room room, Scene scene) {
        if (scene.settings != null) {
            for (Device device : scene.toEntities()) {
                if (device instanceof Scene) {
                    Scene _scene = (Scene) device;
                    ContentValues scene_id = toSceneId(_scene, _scene.scene_id);
                    append(scene, scene_id);
                    List<ContentValues> cvs = new ArrayList<>(1);
                    cvs.add(scene_id);
                    logics.addAll(fromKvs(room, cvs));
                } else {
                    List<ContentValues> cvs = toLogic(device);
                    // Device types the dispatch does not handle produce null and are dropped
                    // without affecting the rest of the scene.
                    if (cvs == null) continue;
                    //region 追加来源标记
                    for (ContentValues cv : cvs) {
                        append(scene, cv);
                    }
                    //endregion
                    logics.addAll(fromKvs(room, cvs));
                }
            }
        }
    }

    /**
     * Stamps the origin of a scene-derived command. Custom scenes record setting_from AndroidIos
     * with their manual_id; other scenes record setting_from MarsWindow with their scene_id. It
     * mutates and returns the same ContentValues, so existing keys with those names are
     * overwritten.
     */
    private static ContentValues append(Scene scene, ContentValues cv) {
        if (scene.isCustomScene()) {
            cv.put("setting_from", "AndroidIos");
            cv.put("manual_id", scene.manual_id);
        } else {
            cv.put("setting_from", "MarsWindow");
            cv.put("scene_id", scene.scene_id);
        }
        return cv;
    }

    /**
     * The instanceof chain is checked top to bottom and the first match wins. Any other type
     * returns null, which callers treat as nothing to emit. Scenes never reach here because both
     * callers peel them off first.
     */
    private static List<ContentValues> toLogic(Device device) {
        if (device instanceof LightingChannel) {
            return lighting((LightingChannel) device);
        } else if (device instanceof Curtain) {//窗帘
            return curtain((Curtain) device);
        } else if (device instanceof AccessControlSetting) {//电控
            return ac((AccessControlSetting) device);
        } else if (device instanceof Conditioner) {//空调
            return conditioner((Conditioner) device);
        } else if (device instanceof Heating) {//地暖
            return heating((Heating) device);
        } else if (device instanceof Ventilation) {//通风
            return ventilation((Ventilation) device);
        } else if (device instanceof Dehumidify) {//除湿
            return dehumidify((Dehumidify) device);
        } else if (device instanceof CableTV) { //电视
            return tv((CableTV) device);
        } else if (device instanceof BluRay) {  //蓝光
            return bluRay((BluRay) device);
        } else if (device instanceof Music) {   //音乐
            return music((Music) device);
        } else if (device instanceof Display) {   //显示设备
            return display((Display) device);
        } else if (device instanceof Amplifier) {   //功放设备
            return amplifier((Amplifier) device);
        }
        return null;
    }

    //region 灯光
    private static List<ContentValues> lighting(LightingChannel device) {
        // A relay channel gets one single_chn_on or single_chn_off. A colourful channel gets four
        // set_chnN_level commands for its W, R, G and B sub-channels, type 4 gets two for W and C,
        // and anything else gets one level command on its own channel. Every entry carries
        // device.channel under "channel", even when the logic name names a sub-channel.
        List<ContentValues> cvs = new ArrayList<>(1);
        int ctrl_id = device.device_id;
        if (device.relay()) {
            ContentValues cv = of(device, ctrl_id, device.isToggleOn() ?
                    "single_chn_on" : "single_chn_off");
            cv.put("channel", device.channel);
            cvs.add(cv);
        } else {
            if (device.isColorful2()) {
                String logic;
                // When no colours are stored, a zeroed four-element array is created and left on
                // the device. The emitted levels are then all 0, and later reads of device.colors
                // see that array.
                if (device.colors == null) {
                    device.colors = new int[4];
                    device.colors[0] = 0;
                }
                logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.Wchannel)
                        .append("_level").toString();
                ContentValues cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                // Index 0 holds the white level, which also scales the colours below; indices 1 to
                // 3 hold red, green and blue.
                cv.put("level", device.colors[0]);
                cvs.add(cv);

                logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.Rchannel)
                        .append("_level").toString();
                cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                cv.put("red", device.colors[1]);
                // Each colour level is colour * colors[0] / 255, multiplied before dividing so
                // integer division does not zero it early. With colors {128, 255, 64, 0}, red
                // gives 255*128/255 = 128, green gives 8192/255 = 32 after truncation, and blue
                // gives 0. The raw colour is sent alongside under red, green or blue.
                cv.put("level", device.colors[1] * device.colors[0] / 255);
                cvs.add(cv);

                logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.Gchannel)
                        .append("_level").toString();
                cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                cv.put("green", device.colors[2]);
                cv.put("level", device.colors[2] * device.colors[0] / 255);
                cvs.add(cv);

                logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.Bchannel)
                        .append("_level").toString();
                cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                cv.put("blue", device.colors[3]);
                cv.put("level", device.colors[3] * device.colors[0] / 255);
                cvs.add(cv);
            } else if (device.type == 4) { //W/C vw/vc
                // Same defaulting as the colour case but with two slots: index 0 is the W level
                // and index 1 the C level. Both are sent unscaled.
                if (device.colors == null) {
                    device.colors = new int[2];
                    device.colors[0] = 0;
                }
                //region w+c dim
                String logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.Wchannel)
                        .append("_level").toString();
                ContentValues cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                cv.put("level", device.colors[0]);
                cvs.add(cv);

                logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.Cchannel)
                        .append("_level").toString();
                cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                cv.put("level", device.colors[1]);
                cvs.add(cv);
                //endregion w+c dim
            } else {
                String logic = new StringBuilder()
                        .append("set_chn")
                        .append(device.channel)
                        .append("_level").toString();
                ContentValues cv = of(device, ctrl_id, logic);
                cv.put("channel", device.channel);
                // The stored value is converted with Utils.toInt, passing 0 as its second
                // argument.
                cv.put("level", Utils.toInt(device.value, 0));
                cvs.add(cv);
            }
        }
        return cvs;
    }
    //endregion

    //region 窗帘 完成
    private static List<ContentValues> curtain(Curtain device) {
        // SilentGliss curtains get a state command and a motor-position command, in an order that
        // depends on the case. Other curtains are driven by activating the scene number stored in
        // up or down. Here set_state uses "1" for toggled on and "2" for off, the reverse of the
        // relay helpers further down.
        List<ContentValues> cvs = new ArrayList<>(1);
        if (device.isSilentGliss()) {
            int ctrl_id = device.device_id;
            // This branch needs both device_type 1 and toggled on, so the state written below is
            // always "1".
            if (device.device_type == 1 && device.isToggleOn()) {
                ContentValues cv = of(device, ctrl_id, "set_position");
                cv.put("curtain_id", ctrl_id);
                cv.put("index", device.index);
                cv.put("motor_position", device.motor_position);
                cvs.add(cv); //先设置位置再开
                cv = of(device, ctrl_id, "set_state");
                cv.put("state", device.isToggleOn() ? "1" : "2");
                cv.put("curtain_id", ctrl_id);
                cv.put("index", device.index);
                cvs.add(cv);
            } else { //单个或关
                ContentValues cv = of(device, ctrl_id, "set_state");
                cv.put("state", device.isToggleOn() ? "1" : "2");
                cv.put("curtain_id", ctrl_id);
                cv.put("index", device.index);
                cvs.add(cv);
                cv = of(device, ctrl_id, "set_position");
                cv.put("curtain_id", ctrl_id);
                cv.put("index", device.index);
                cv.put("motor_position", device.motor_position);
                cvs.add(cv);
            }
        } else {
            // The controller id is the fixed "255" from toSceneId, and curtain_id and index
            // identify the curtain. curtain_id comes from device.curtain_id here but from
            // device_id in the SilentGliss branch.
            ContentValues cv = toSceneId(device, device.isToggleOn() ? device.up : device.down);
            cv.put("curtain_id", device.curtain_id);
            cv.put("index", device.index);
            cvs.add(cv);
        }
        return cvs;
    }

    //endregion 窗帘

    //region 电控
    private static List<ContentValues> ac(AccessControlSetting device) {
        // Access control is driven by activating the scene number stored in on or off, with
        // access_id added to name the target. Always returns exactly one entry.
        ContentValues cv = toSceneId(device, device.isToggleOn() ? device.on : device.off);
        cv.put("access_id", device.access_id);

        List<ContentValues> cvs = new ArrayList<>(1);
        cvs.add(cv);
        return cvs;
    }

    //endregion 电控

    //region 空调 完成
    private static List<ContentValues> conditioner(Conditioner device) {
        // sync() selects the vocabulary. The sync path uses set_state, set_mode, set_fanspeed and
        // set_temperature with values in fields; conditioner1 uses poweron/poweroff and encodes
        // values in the logic name. In both, the power command is the first entry of the list it
        // builds.
        if (device.sync()) {
            if (!device.isPowerOn()) { //off
                return relayOff(device);
            } else {
                ArrayList<ContentValues> cvs = new ArrayList<>(4);
                relayOn(cvs, device);
                // With sync_type 1 a mode command is always sent. A mode of 0 is replaced by 1 and
                // written back into the device, so it persists after this call.
                if (device.sync_type == 1) {
                    ContentValues cv = relay(cvs, device, "set_mode");
                    if (device.mode == 0) {
                        device.mode = 1;
                    }
                    cv.put("mode", device.mode);
                } else {
                    // Other sync types send a mode only when isMode() approves.
                    if (device.isMode()) {
                        ContentValues cv = relay(cvs, device, "set_mode");
                        cv.put("mode", device.mode);
                    }
                }
                if (device.isSpeed()) {
                    ContentValues cv = relay(cvs, device, "set_fanspeed");
                    cv.put("fanspeed", device.fan_speed);
                }
                if (device.temperature > 0) {
                    ContentValues cv = relay(cvs, device, "set_temperature");
                    // Temperatures are sent in tenths, so 26 becomes 260. A temperature of 0 or
                    // below sends no temperature command at all.
                    cv.put("set_temperature", device.temperature * 10);
                    if (device.sendMode()) {
                        cv.put("mode", device.mode);
                    }
                }
                return cvs;
            }
        } else {
            return conditioner1(device);
        }
    }

    /**
     * When sync_type is 2 and logic_on is 0 or 1, an extra hand-built entry switches channel 1 of
     * the same controller from power_1. Its sync_type is forced to 0 and it is placed before
     * everything else. It is built without of(), so it never gets the lighting "type" key, and
     * task is set here explicitly.
     */
    private static List<ContentValues> conditioner1(Conditioner device) {
        ContentValues comKey = new ContentValues();
        Boolean bComKey = false;
        if (device.sync_type == 2 && (device.logic_on == 0 || device.logic_on == 1)) {
            int ctlr_id = device.device_id;
            comKey.put("ctlrid", ctlr_id);
            comKey.put("device", device.alias());
            comKey.put("task", "schedule");
            comKey.put("logic", device.power_1 == 1 ? "single_chn_on" : "single_chn_off");
            comKey.put("sync_type", 0);
            comKey.put("channel", 1);
            if (!TextUtils.isEmpty(device.serial_port)) {
                comKey.put("interface", device.serial_port);
            }
            bComKey = true;
        }
        // When powered off, this path emits only poweroff, preceded by the channel entry when
        // there is one.
        if (!device.isPowerOn()) { //off
            if (bComKey) {
                List<ContentValues> cvss = new ArrayList<>(2);
                cvss.add(comKey);
                cvss.addAll(relayOff1(device));
                return cvss;
            } else {
                return relayOff1(device);
            }
        } else {
            // When powered on: poweron, then an always-sent mode command, then fan speed and
            // temperature when set. An unknown mode still yields set_mode_cool while "mode" keeps
            // the raw number, so mode 0 gives set_mode_cool with mode=0.
            ArrayList<ContentValues> cvs = new ArrayList<>(4);
            relayOn1(cvs, device);
            ContentValues cv = relay(cvs, device, mode(device.mode));
            cv.put("mode", device.mode);
            if (device.isSpeed()) {
                cv = relay(cvs, device, speed(device.fan_speed));
                cv.put("fanspeed", device.fan_speed);
            }
            if (device.temperature > 0) {
                temperature1(cvs, device, device.temperature);
            }
            // The prepended channel entry keeps its place in front of poweron.
            if (bComKey) {
                List<ContentValues> cvss = new ArrayList<>(5);
                cvss.add(comKey);
                cvss.addAll(cvs);
                return cvss;
            } else {
                return cvs;
            }
        }
    }

    //endregion 空调


    //region 地暖
    private static List<ContentValues> heating(Heating device) {
        // Synchronous heating turned on sends set_state, then set_temperature in tenths. Unlike
        // the conditioner, the temperature is sent even when it is 0.
        if (device.sync()) {
            if (!device.isPowerOn()) { //off
                return relayOff(device);
            } else {
                ArrayList<ContentValues> cvs = new ArrayList<>(2);
                relayOn(cvs, device);
                ContentValues cv = relay(cvs, device, "set_temperature");
                cv.put("set_temperature", device.temperature * 10);
                return cvs;
            }
        } else {
            return heating1(device);
        }
    }

    /**
     * Non-sync heating turned on sends poweron, then set_temperature_N. For example, 24 gives
     * set_temperature_24 with set_temperature=240, and the value is not range-checked.
     */
    private static List<ContentValues> heating1(Heating device) {
        if (!device.isPowerOn()) { //off
            return relayOff1(device);
        } else {
            ArrayList<ContentValues> cvs = new ArrayList<>(2);
            relayOn1(cvs, device);
            temperature1(cvs, device, device.temperature);
            return cvs;
        }
    }
    //endregion 地暖


    //region 通风
    private static List<ContentValues> ventilation(Ventilation device) {
        // Ventilation has power plus an optional fan-speed command, which is added only when
        // isSpeed() allows it.
        if (device.sync()) {
            if (!device.isPowerOn()) { //off
                return relayOff(device);
            } else {
                ArrayList<ContentValues> cvs = new ArrayList<>(2);
                relayOn(cvs, device);
                if (device.isSpeed()) {
                    ContentValues cv = relay(cvs, device, "set_fanspeed");
                    cv.put("fanspeed", device.fan_speed);
                }
                return cvs;
            }
        } else {
            return ventilation1(device);
        }
    }

    /**
     * Same shape as the sync branch, but with poweron/poweroff and the speed encoded by speed().
     * For example, fan_speed 3 gives set_fanspeed_low.
     */
    private static List<ContentValues> ventilation1(Ventilation device) {
        if (!device.isPowerOn()) { //off
            return relayOff1(device);
        } else {
            ArrayList<ContentValues> cvs = new ArrayList<>(2);
            relayOn1(cvs, device);
            if (device.isSpeed()) {
                ContentValues cv = relay(cvs, device, speed(device.fan_speed));
                cv.put("fanspeed", device.fan_speed);
            }
            return cvs;
        }
    }

    //endregion 通风


    //region 除湿
    private static List<ContentValues> dehumidify(Dehumidify device) {
        // A synchronous dehumidifier turned on sends set_state, then set_humidity with the raw
        // value; the humidity is always sent.
        if (device.sync()) {
            if (!device.isPowerOn()) { //off
                return relayOff(device);
            } else {
                ArrayList<ContentValues> cvs = new ArrayList<>(2);
                relayOn(cvs, device);
                ContentValues cv = relay(cvs, device, "set_humidity");
                cv.put("set_humidity", device.set_humidity);
                return cvs;
            }
        } else {
            return dehumidify1(device);
        }
    }

    /**
     * The target is also encoded in the logic name: 55 gives set_humidity_55 with set_humidity=55.
     */
    private static List<ContentValues> dehumidify1(Dehumidify device) {
        if (!device.isPowerOn()) { //off
            return relayOff1(device);
        } else {
            ArrayList<ContentValues> cvs = new ArrayList<>(2);
            relayOn1(cvs, device);
            ContentValues cv = relay(cvs, device, new StringBuilder()
                    .append("set_humidity")
                    .append("_").append(device.set_humidity).toString());
            cv.put("set_humidity", device.set_humidity);
            return cvs;
        }
    }
    //endregion 除湿

    private static String mode(int mode) {
        // Maps codes 1 to 4 to cool, heat, ventilation and dehumidifier; any other value, 0
        // included, falls back to cool. For example, 2 yields set_mode_heat.
        StringBuilder sb = new StringBuilder();
        sb.append("set_mode_");
        switch (mode) {
            case(0X000001): //制冷
                sb.append("cool");
                break;
            case(0X000002): //制热
                sb.append("heat");
                break;
            case(0X000003): //通风
                sb.append("ventilation");
                break;
            case(0X000004): //除湿
                sb.append("dehumidifier");
                break;
            default:
                sb.append("cool");
                break;
        }
        return sb.toString();
    }

    /**
     * Maps codes 1 to 4 to high, medium, low and auto; any other value falls back to high, so 0
     * yields set_fanspeed_high.
     */
    private static String speed(int speed) {
        StringBuilder sb = new StringBuilder();
        sb.append("set_fanspeed_");
        switch (speed) {
            case(0X000001): //高风
                sb.append("high");
                break;
            case(0X000002): //中风
                sb.append("medium");
                break;
            case(0X000003): //低风
                sb.append("low");
                break;
            case(0X000004): //自动
                sb.append("auto");
                break;
            default:
                sb.append("high");
                break;
        }
        return sb.toString();
    }

    /**
     * Appends whole degrees without the tenths scaling used for the field: 24 gives
     * set_temperature_24.
     */
    private static String temperature(int temperature) {
        return new StringBuilder()
                .append("set_temperature")
                .append("_").append(temperature).toString();
    }

    /**
     * In relay state codes "2" means on. The entry is already in cvs when returned, so callers may
     * add keys to it.
     */
    private static ContentValues relayOn(List<ContentValues> cvs, RelayDevice device) {
        ContentValues cv = relay(cvs, device, "set_state");
        cv.put("state", "2");
        return cv;
    }

    /**
     * Same as relayOn, with logic poweron instead of set_state.
     */
    private static ContentValues relayOn1(List<ContentValues> cvs, RelayDevice device) {
        ContentValues cv = relay(cvs, device, "poweron");
        cv.put("state", "2");
        return cv;
    }

    /**
     * Returns a fresh one-element list holding set_state with state "1", which means off in relay
     * codes.
     */
    private static List<ContentValues> relayOff(RelayDevice device) {
        ArrayList<ContentValues> cvs = new ArrayList<>(1);
        ContentValues cv = relay(cvs, device, "set_state");
        cv.put("state", "1");
        return cvs;
    }

    /**
     * Fresh one-element list holding poweroff with state "1".
     */
    private static List<ContentValues> relayOff1(RelayDevice device) {
        ArrayList<ContentValues> cvs = new ArrayList<>(1);
        ContentValues cv = relay(cvs, device, "poweroff");
        cv.put("state", "1");
        return cvs;
    }

    /**
     * Adds one entry whose name carries whole degrees while the set_temperature field carries
     * tenths.
     */
    private static void temperature1(List<ContentValues> cvs, RelayDevice device, int temperature) {
        ContentValues cv = relay(cvs, device, temperature(temperature));
        cv.put("set_temperature", temperature * 10);
    }

    private static <Relay extends RelayDevice> ContentValues
    relay(List<ContentValues> cvs, Relay relay, String logic) {
        // ctlrid is the device_id as a string. slave_addr takes PB unless sync_type is 2, and
        // modbus_addr takes device_name only when sync_type is neither 1 nor 2. So type 0 gets
        // both, type 1 only slave_addr, and type 2 neither. The entry is added to cvs before
        // return, and fields the caller puts on it afterwards still appear because the list holds
        // the same reference.
        ContentValues cv = of(relay, String.valueOf(relay.device_id), logic);
        if (relay.sync_type != 2) {
            cv.put("slave_addr", relay.PB);
        }
        cv.put("device_name", relay.device_name);
        if (relay.sync_type != 1 && relay.sync_type != 2) {
            cv.put("modbus_addr", relay.device_name);
        }
        cvs.add(cv);//所有控制器类放到一个列表
        return cv;
    }

    //region 电视
    private static List<ContentValues> tv(CableTV device) {
        // A synchronous TV gets one CableTV_set_state entry with state "2" or "1". Otherwise there
        // is a power entry, then, when on and a channel number is present, one command per
        // character plus a confirm.
        List<ContentValues> cvs = new ArrayList<>(1);
        if (device.sync()) {
            ContentValues cv = of(device, device.device_id, "CableTV_set_state");
            cv.put("state", device.isPowerOn() ? "2" : "1");
            cv.put("device_name", device.device_name);
            cvs.add(cv);
        } else {
            String logic;
            // Power-only devices use a single CableTVPower command with state "0" instead of
            // explicit on/off.
            if (device.isPowerOnly()) {
                logic = "CableTVPower";
            } else {
                logic = device.isPowerOn() ? "CableTVPoweron" : "CableTVPoweroff";
            }
            int ctlr_id = device.device_id;
            ContentValues cv = of(device, ctlr_id, logic);
            cv.put("device_name", device.device_name);
            if (device.isPowerOnly()) {
                cv.put("state", "0");
            } else {
                cv.put("state", device.isPowerOn() ? "2" : "1");
            }
            cv.put("power", device.power);
            cvs.add(cv);
            // Each character is a separate key press. "105" yields CableTVChannel1,
            // CableTVChannel0, CableTVChannel5, then CableTVArrowConfirm carrying the whole
            // number. An empty string sends only the confirm, and nothing is sent when switching
            // off.
            if (device.isPowerOn() && device.channelNum != null) {
                for (int i = 0; i < device.channelNum.length(); i++) {
                    logic = new StringBuilder()
                            .append("CableTVChannel").append(device.channelNum.charAt(i)).toString();
                    cv = of(device, ctlr_id, logic);
                    cv.put("device_name", device.device_name);
                    cv.put("channelName", device.channelName);
                    cvs.add(cv);
                }
                cv = of(device, ctlr_id, "CableTVArrowConfirm");
                cv.put("device_name", device.device_name);
                cv.put("CTVchannelNum", device.channelNum);
                cvs.add(cv);
            }
        }
        return cvs;
    }
    //endregion 电视

    //region 显示设备
    private static List<ContentValues> display(Display device) {
        // Sync displays send display_set_state and display_set_mute, plus display_set_volume when
        // the volume is positive. The other path sends the same three steps as key-press commands.
        // In both modes, selected inputs and then selected extensions follow. A volume of 0 means
        // no volume command.
        List<ContentValues> cvs = new ArrayList<>(1);
        String logic;
        ContentValues cv;

        int ctlr_id = device.device_id;
        if (device.sync()) {
            cv = of(device, ctlr_id, new StringBuilder().append("display_set_state"));
            cv.put("state", device.isPowerOn() ? "2" : "1");
            cv.put("power", device.power);
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            cv = of(device, ctlr_id, new StringBuilder().append("display_set_mute"));
            cv.put("mute", device.isMuteOn() ? "2" : "1");
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            if (device.volume > 0) {
                cv = of(device, ctlr_id, new StringBuilder().append("display_set_volume"));
                cv.put("volume", device.volume);
                cv.put("device_name", device.device_name);
                cvs.add(cv);
            }
        } else {

            // Power-only and mute-only devices use one toggle command with value "0"; others get
            // an explicit on or off command with "2" or "1".
            if (device.isPowerOnly()) {
                logic = "DisplayPower";
                cv = of(device, ctlr_id, logic);
                cv.put("state", "0");
            } else {
                logic = device.isPowerOn() ?
                        "DisplayPoweron" : "DisplayPoweroff";
                cv = of(device, ctlr_id, logic);
                cv.put("state", device.isPowerOn() ? "2" : "1");
            }
            cv.put("power", device.power);
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            //region Mute
            if (device.isMuteOnly()) {
                logic = "DisplayMute";
                cv = of(device, ctlr_id, logic);
                cv.put("mute", "0");
            } else {
                logic = device.isMuteOn() ?
                        "DisplayMuteon" : "DisplayMuteoff";
                cv = of(device, ctlr_id, logic);
                cv.put("mute", device.isMuteOn() ? "2" : "1");
            }
            //endregion Mute
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            //region Volume
            if (device.volume > 0) {
                // The volume is encoded into the name, so 30 gives Displayset_volume30.
                logic = new StringBuilder()
                        .append("Displayset_volume").append(device.volume).toString();
                cv = of(device, ctlr_id, logic);
                cv.put("volume", device.volume);
                cv.put("device_name", device.device_name);
                cvs.add(cv);
            }
            //endregion Volume
        }
        //region Input
        if (!EUtils.isEmpty(device.signalSource)) {
            // Only sources flagged isSelected produce commands, in list order, and a null or empty
            // list adds nothing. With signal_type 1 the non-sync name carries no source id.
            for (SignalSource source : device.signalSource) {
                if (!source.isSelected) continue;
                if (device.sync()) {
                    cv = of(device, ctlr_id, new StringBuilder().append("display_set_source"));
                    cv.put("device_name", device.device_name);
                    cv.put("source", source.source_id);
                    cvs.add(cv);
                } else {
                    StringBuilder _logic = new StringBuilder();
                    if (device.signal_type == 1) {
                        _logic.append("Display_Input");
                    } else {
                        _logic.append("Display_Input").append(source.source_id);
                    }
                    cv = of(device, ctlr_id, _logic);
                    cv.put("device_name", device.device_name);
                    // port is filled with device_name.
                    cv.put("port", device.device_name);
                    cvs.add(cv);
                }
            }
        }
        //endregion Input

        //region Extension
        if (!EUtils.isEmpty(device.extension)) {
            // Extensions are emitted in both modes, one DisplayExtension<id> per selected
            // extension, after all input commands.
            for (Extension extension : device.extension) {
                if (!extension.isSelected) continue;
                logic = new StringBuilder().
                        append("DisplayExtension").append(extension.extension_id).toString();
                cv = of(device, ctlr_id, logic);
                cv.put("device_name", device.device_name);
                cvs.add(cv);
            }
        }
        //endregion
        return cvs;
    }
    //endregion 显示

    //region 功放设备
    private static List<ContentValues> amplifier(Amplifier device) {
        // Follows display() step for step with amplifier command names: power, mute, optional
        // volume, selected inputs, then selected extensions.
        List<ContentValues> cvs = new ArrayList<>(1);
        String logic;
        ContentValues cv;

        int ctlr_id = device.device_id;
        if (device.sync()) {
            cv = of(device, ctlr_id, new StringBuilder().append("amplifier_set_state"));
            cv.put("state", device.isPowerOn() ? "2" : "1");
            cv.put("power", device.power);
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            cv = of(device, ctlr_id, new StringBuilder().append("amplifier_set_mute"));
            cv.put("mute", device.isMuteOn() ? "2" : "1");
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            if (device.volume > 0) {
                cv = of(device, ctlr_id, new StringBuilder().append("amplifier_set_volume"));
                cv.put("volume", device.volume);
                cv.put("device_name", device.device_name);
                cvs.add(cv);
            }
        } else {

            if (device.isPowerOnly()) {
                logic = "AmplifierPower";
                cv = of(device, ctlr_id, logic);
                cv.put("state", "0");
            } else {
                logic = device.isPowerOn() ?
                        "AmplifierPoweron" : "AmplifierPoweroff";
                cv = of(device, ctlr_id, logic);
                cv.put("state", device.isPowerOn() ? "2" : "1");
            }
            cv.put("power", device.power);
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            //region Mute
            if (device.isMuteOnly()) {
                logic = "AmplifierMute";
                cv = of(device, ctlr_id, logic);
                cv.put("mute", "0");
            } else {
                logic = device.isMuteOn() ?
                        "AmplifierMuteon" : "AmplifierMuteoff";
                cv = of(device, ctlr_id, logic);
                cv.put("mute", device.isMuteOn() ? "2" : "1");
            }
            //endregion Mute
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            //---------------------------------------------
            //region Volume
            if (device.volume > 0) {
                // For example, volume 40 gives Amplifierset_volume40.
                logic = new StringBuilder()
                        .append("Amplifierset_volume").append(device.volume).toString();
                cv = of(device, ctlr_id, logic);
                cv.put("volume", device.volume);
                cv.put("device_name", device.device_name);
                cvs.add(cv);
            }
            //endregion Volume
        }

        //region Input
        if (!EUtils.isEmpty(device.signalSource)) {
            for (SignalSource source : device.signalSource) {
                if (!source.isSelected) continue;
                if (device.sync()) {
                    cv = of(device, ctlr_id, new StringBuilder().append("amplifier_set_source"));
                    cv.put("device_name", device.device_name);
                    cv.put("source", source.source_id);
                    cvs.add(cv);
                } else {
                    StringBuilder _logic = new StringBuilder();
                    // As for displays, signal_type 1 drops the source id from the name.
                    if (device.signal_type == 1) {
                        _logic.append("Amplifier_Input");
                    } else {
                        _logic.append("Amplifier_Input").append(source.source_id);
                    }
                    cv = of(device, ctlr_id, _logic);
                    cv.put("device_name", device.device_name);
                    cv.put("port", device.device_name);
                    cvs.add(cv);
                }
            }
        }
        //endregion Input

        //region Extension
        if (!EUtils.isEmpty(device.extension)) {
            for (Extension extension : device.extension) {
                if (!extension.isSelected) continue;
                logic = new StringBuilder().
                        append("AmplifierExtension").append(extension.extension_id).toString();
                cv = of(device, ctlr_id, logic);
                cv.put("device_name", device.device_name);
                cvs.add(cv);
            }
        }
        //endregion
        return cvs;
    }
    //endregion 功放设备

    //region 蓝光设备
    private static List<ContentValues> bluRay(BluRay device) {
        // Extension-type devices emit only their selected extension commands; all others go
        // through the power, mute and transport sequence in bluRay0.
        return device.isExtension() ? bluRay1(device) : bluRay0(device);
    }

    /**
     * Lets callers pass a StringBuilder; it converts to a string and delegates.
     */
    private static ContentValues ofBluRay(BluRay device, StringBuilder logic) {
        return ofBluRay(device, logic.toString());
    }

    /**
     * Every Blu-ray entry carries device_type and device_name besides the common fields from of().
     */
    private static ContentValues ofBluRay(BluRay device, String logic) {
        ContentValues cv = of(device, device.device_id, logic);
        cv.put("device_type", device.device_type);
        cv.put("device_name", device.device_name);
        return cv;
    }

    private static List<ContentValues> bluRay0(BluRay device) {
        // Order is fixed: power, mute, subtitle, audio, play, pause, then channel digits and
        // confirm. Power and mute are always sent; the next four only when their field equals
        // exactly 1.
        List<ContentValues> cvs = new ArrayList<>();
        String logic_on;
        // Synchronous mode always uses BluRayPower with the raw power value and no state key.
        if (device.sync()) {
            logic_on = "BluRayPower";
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("power", device.power);
            cvs.add(cv);
        } else {
            if (device.isPowerOnly()) {
                logic_on = "BluRayPower";
            } else {
                // The name depends on power == 1, while the state below comes from isPowerOn().
                logic_on = device.power == 1 ?
                        "BluRayPoweron" : "BluRayPoweroff";
            }
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("power", device.power);
            if (device.isPowerOnly()) {
                cv.put("state", "0");//Power-State-0
            } else {
                cv.put("state", device.isPowerOn() ? "2" : "1");
            }
            cvs.add(cv);
        }

        String logic_mute;
        if (device.sync()) {
            logic_mute = "BluRayMute";
            ContentValues cv = ofBluRay(device, logic_mute);
            // Synchronous mute uses "1" for on and "0" for off, unlike the "2"/"1" codes in the
            // non-sync branch.
            cv.put("mute", device.isMuteOn() ? "1" : "0");
            cvs.add(cv);
        } else {
            if (device.isMuteOnly()) {
                logic_mute = "BluRayMute";
            } else {
                logic_mute = device.mute == 1 ?
                        "BluRayMuteon" : "BluRayMuteoff";
            }
            ContentValues cv = ofBluRay(device, logic_mute);
            if (device.isMuteOnly()) {
                cv.put("mute", "0");//Mute-State-0
            } else {
                cv.put("mute", device.isMuteOn() ? "2" : "1");
            }
            cvs.add(cv);
        }

        if (device.subtitle == 1) {
            logic_on = "BluRaySubtitle";
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("subtitle", device.subtitle);
            cvs.add(cv);
        }

        if (device.audio == 1) {
            logic_on = "BluRayAudio";
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("audio", device.audio);
            cvs.add(cv);
        }

        if (device.play == 1) {
            logic_on = "BluRayPlay";
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("play", device.play);
            cvs.add(cv);
        }

        if (device.pause == 1) {
            logic_on = "BluRayPause";
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("pause", device.pause);
            cvs.add(cv);
        }

        // A null or empty channelNum sends no digits and no confirm.
        if (!TextUtils.isEmpty(device.channelNum)) {
            String channelNum = device.channelNum;
            // 逐位发送频道号
            for (int i = 0; i < channelNum.length(); i++) {
                // Each character is parsed alone, so "12" sends BluRayNumber1, BluRayNumber2, then
                // BluRayArrowConfirm with number=12. A non-digit character makes Integer.parseInt
                // throw NumberFormatException, which ends the whole conversion.
                Integer val = Integer.parseInt(channelNum.substring(i, i + 1));
                logic_on = new StringBuilder().append("BluRayNumber").append(val).toString();
                ContentValues cv = ofBluRay(device, logic_on);
                cv.put("BluRayNumber", val);
                cvs.add(cv);
            }
            logic_on = "BluRayArrowConfirm";
            ContentValues cv = ofBluRay(device, logic_on);
            cv.put("number", device.channelNum);
            cvs.add(cv);
        }
        return cvs;
    }

    private static List<ContentValues> bluRay1(BluRay device) {
        // A null or empty extension list yields an empty list rather than null, so toLogics adds
        // nothing.
        if (EUtils.isEmpty(device.extension)) return new ArrayList<>(0);

        List<Extension> extensions = device.extension;
        // The list is sized for all extensions, but unselected ones are skipped, so the result can
        // be shorter.
        List<ContentValues> cvs = new ArrayList<>(extensions.size());
        for (Extension extension : extensions) {
            if (!extension.isSelected) continue;

            ContentValues cv = ofBluRay(device, "BluRayExtension" + extension.extension_id);
            cvs.add(cv);
        }
        return cvs;
    }
    //endregion 蓝光设备

    //region 音乐
    private static List<ContentValues> music(Music device) {
        // Synchronous music uses the set_state/set_volume commands in music2; otherwise music1
        // sends poweron/poweroff commands.
        return device.sync() ? music2(device) : music1(device);
    }

    private static List<ContentValues> music2(Music device) {
        // Only power == 2 counts as on here; any other value sends a single off with integer state
        // 1. When on, the list holds state 2, then volume when non-zero, then play and/or pause as
        // isPlay() and isPause() report; both may be sent.
        if (device.power != 2) {
            List<ContentValues> cvs = new ArrayList<>(1);
            ContentValues cv;
            cv = music(device, "BackgroundMusic_set_state");
            cv.put("device_name", device.device_name);
            cv.put("state", 1);
            cvs.add(cv);
            return cvs;
        }
        List<ContentValues> cvs = new ArrayList<>(4);
        ContentValues cv;
        cv = music(device, "BackgroundMusic_set_state");
        cv.put("state", 2);
        cvs.add(cv);
        //region Volume
        if (device.volume != 0) {
            cv = music(device, "BackgroundMusic_set_volume");
            cv.put("volume", device.volume);
            cvs.add(cv);
        }
        //endregion Volume
        if (device.isPlay()) cvs.add(music(device, "BackgroundMusicPlay"));
        if (device.isPause()) cvs.add(music(device, "BackgroundMusicPause"));
        return cvs;
    }

    private static List<ContentValues> music0(Music device) {
        if (device.isPowerOn() == false) {
            List<ContentValues> cvs = new ArrayList<>(1);
            ContentValues cv;
            cv = music(device, "BackgroundMusic_set_state");
            cv.put("device_name", device.device_name);
            cv.put("state", 1);
            cvs.add(cv);
            return cvs;
        }
        List<ContentValues> cvs = new ArrayList<>(4);
        ContentValues cv;
        cv = music(device, "BackgroundMusic_set_state");
        cv.put("state", 2);
        cvs.add(cv);
        //region Volume
        if (device.volume != 0) {
            cv = music(device, "BackgroundMusic_set_volume");
            cv.put("volume", device.volume);
            cvs.add(cv);
        }
        //endregion Volume
        return cvs;
    }

    private static List<ContentValues> music1(Music device) {
        // Off sends only BackgroundMusicPoweroff. On sends poweron, then volume in the name when
        // positive (25 gives BackgroundMusicset_volume25), then play and pause as flagged. On/off
        // comes from isPowerOn(), not power == 2 as in music2.
        if (device.isPowerOn() == false) {
            List<ContentValues> cvs = new ArrayList<>(1);
            ContentValues cv;
            cv = music(device, "BackgroundMusicPoweroff");
            cv.put("device_name", device.device_name);
            cvs.add(cv);
            return cvs;
        }
        List<ContentValues> cvs = new ArrayList<>(4);
        ContentValues cv;
        cv = music(device, "BackgroundMusicPoweron");
        cvs.add(cv);
        //region Volume
        if (device.volume > 0) {
            cvs.add(music(device, new StringBuilder()
                    .append("BackgroundMusicset_volume").append(device.volume).toString()));
        }
        //endregion Volume
        if (device.isPlay()) cvs.add(music(device, "BackgroundMusicPlay"));
        if (device.isPause()) cvs.add(music(device, "BackgroundMusicPause"));
        return cvs;
    }

    private static ContentValues music(Music music, String logic) {
        // Base builder for music entries: the common fields plus device_name.
        ContentValues cv = of(music, music.device_id, logic);
        cv.put("device_name", music.device_name);
        return cv;
    }

//endregion 音乐

    /** -- Scene -- **/

    //region 情景设备
    private static <D extends Device> ContentValues
    toSceneId(D device, final int scene_number) {
        // Scene activations use the fixed controller id "255" and logic activate_scene_all; only
        // scene_number varies. The entry still carries the given device's alias, interface and
        // sync_type.
        ContentValues cv = of(device, "255", "activate_scene_all");
        cv.put("scene_number", scene_number);
        return cv;
    }
    //endregion 情景设备

    private static <D extends Device>
    ContentValues of(D device, int ctlrID, String logic) {
        // Turns an int controller id into its decimal string before delegating.
        return of(device, String.valueOf(ctlrID), logic);
    }

    private static <D extends Device>
    ContentValues of(D device, int ctlrID, StringBuilder logic) {
        // Overload for logic names built in a StringBuilder.
        return of(device, String.valueOf(ctlrID), logic.toString());
    }

    private static <D extends Device>
    ContentValues of(D device, String ctlrID, String logic) {
        // Every entry gets ctlrid, logic, task=schedule, device and sync_type, plus interface when
        // serial_port is non-empty. device must be non-null, because serial_port and alias() are
        // read unchecked below. A "lighting" alias is cast to LightingChannel, so that alias on
        // another class throws ClassCastException. Each entry is logged at debug level under
        // LogicParser_cvs.
        ContentValues cv = new ContentValues();
        cv.put("ctlrid", ctlrID);
        cv.put("logic", logic);
        cv.put("task", "schedule");
        if (device != null && !device.alias().isEmpty() && device.alias().equals("lighting")) {
            cv.put("type", ((LightingChannel) device).type);
        }

        if (!TextUtils.isEmpty(device.serial_port)) {
            cv.put("interface", device.serial_port);
        }
        cv.put("device", device.alias());
        cv.put("sync_type", device.sync_type);
        Log.d("LogicParser_cvs", cv.toString());
        return cv;
    }

    public static List<String> fromKvs(Room room, List<ContentValues> cvs) {
        // Builds one string per entry, with key=value pairs joined by "&". room_id is written into
        // each input ContentValues first, so the caller's objects change and room_id appears in
        // the output. Values are appended as getAsString returns them, with no escaping.
        List<String> kvs = new ArrayList<>();
        String key;
        for (ContentValues cv : cvs) {
            StringBuilder sb = new StringBuilder();
            cv.put("room_id", room.room_id);
            Iterator<String> it = cv.keySet().iterator();
            int count = 0;
            boolean exist = false;
            String k = null;
            String v = null;
            while (it.hasNext()) {
                key = it.next();
                // Key order follows the key set's iteration and is not controlled here, except
                // that motor_position is held back and appended last. For example, keys logic,
                // index and motor_position=50 always end in "&motor_position=50".
                if (TextUtils.equals("motor_position", key)) {
                    // motor_position 放到最后
                    exist = true;
                    k = key;
                    v = cv.getAsString(key);
                    continue;
                }
                // count only marks whether a pair has been written, so the first pair gets no
                // leading "&".
                sb.append(count > 0 ? "&" : "").append(key);
                sb.append("=");
                sb.append(cv.getAsString(key));
                count++;
            }
            // Entries without motor_position skip this block; when it is present, its held-back
            // pair closes the string.
            if (exist == true && k != null && v != null) {
                sb.append(count > 0 ? "&" : "").append(k);
                sb.append("=");
                sb.append(v);
                count++;
            }
            kvs.add(sb.toString());
        }
        return kvs;
    }
}
