/*
 * Turns an Entry's stored logic lines into the room's devices and scenes, with the states those
 * lines set. parse() first loads each alias's device JSON for the room through query(). It then
 * reads every logic line into key-value pairs with KVParser, drops lines for other rooms, and
 * sends the rest, by their "device" value, to a handler for that kind of device. Every handler
 * gets its device list through devices(), which caches parsed lists per alias, so several lines
 * that touch one device update one shared object. add() then keeps each device in the result once,
 * by its unique() key. Colour and two-channel light levels arrive on separate lines and are
 * gathered in mColors until a set is complete.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UDatabase;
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
import com.renvatro.ucontrol.models.device.Lighting;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.models.schedule.parse.KVParser;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds per-run state: the alias JSON map, the parsed-list cache, the found-id list and the result
 * list. parse() clears only mColors and calls clearTempLogic on the entry, so these collections
 * carry over if parse() is called again on the same instance.
 */
public class LogicParser {
    /**
     roomID
     */
    private int room_id;
    /**
     Json字典
     @key   alias
     @value device的json字符串
     {@link Device}
     */
    private ArrayMap<String, String> mDeviceJson = new ArrayMap<>();
    /**
     已经找到的设备 unique id
     */
    private ArrayList<String> mFindDeviceIds = new ArrayList<>();
    /**
     解析结果
     */
    private List<Device> mParserResult = new ArrayList<>();

    /**
     alias对应解析后的设备集合
     */
    private ArrayMap<String, List<? extends Device>> mDeviceMap = new ArrayMap<>();
    /**
     灯光颜色通道值，集齐后写入通道
     */
    private SparseIntArray mColors = new SparseIntArray();

    /**
     * The entry whose logics list is walked, and whose rejected lines are passed to DeLogic.
     */
    private Entry entry;

    /**
     * Only stores the arguments; no database work happens until parse() calls query().
     */
    public LogicParser(int room_id, Entry entry) {
        this.room_id = room_id;
        this.entry = entry;
    }

    /**
     开始解析
     */
    public List<Device> parse() {
        // A null or empty logics list returns null rather than an empty list, so callers must
        // handle both.
        if (entry.logics == null || entry.logics.isEmpty()) return null;
        entry.clearTempLogic();
        // Colour values left half-collected by an earlier run are dropped here, so they cannot mix
        // into this run's lights.
        mColors.clear();
        // Must run before any handler, because devices() only reads what this fills into
        // mDeviceJson.
        query();
        List<String> logics = entry.logics;
        for (String logic : logics) {
            // 仅需要处理该房间
            if (!Pattern.compile("room_id=" + room_id + "\\b").matcher(logic).find()) {
                // The \b after the id stops a room id from matching by prefix: for room_id 1, a
                // line with "room_id=12" fails because "1" is followed by "2", so it goes to
                // DeLogic, while "room_id=1" at the end of a line matches.
                entry.DeLogic(logic);
                continue;
            }
            // A line that KVParser cannot read becomes an empty ContentValues. It has neither
            // setting_from nor device, so it reaches the null-device branch below and is passed to
            // DeLogic.
            ContentValues cv = toKvs(logic);
            //是否为场景
            if (cv.containsKey("setting_from")) {
                // Scene lines are recognised by the setting_from key alone and never reach the
                // device switch.
                scene(cv);
                continue;
            }
            Log.d("LogicParser", cv.toString());
            // Only lines without a device key go to DeLogic; lines whose device value matches no
            // case below are kept but add nothing.
            if (device(cv) == null) {
                entry.DeLogic(logic);
                continue;
            }
            // Each case passes the device value on as the alias to look up in mDeviceJson, except
            // the two music spellings, which both read the "bg_music" alias.
            switch (device(cv)) {
                case "lighting":
                    //照明
                    lighting(device(cv), cv);
                    break;
                case "curtain":
                    //窗帘
                    curtain(device(cv), cv);
                    break;
                case "access_control_setting":
                    //门禁
                    accessControl(device(cv), cv);
                    break;
                case "bg_music":
                case "bgMusic":
                    //背景音乐
                    music("bg_music", cv);
                    break;
                case "cable_TV":
                    //有线电视
                    tv(device(cv), cv);
                    break;
                case "bluRay":
                    //蓝光
                    bluRay(device(cv), cv);
                    break;
                case "amplifier":
                    //功放
                    amplifier(device(cv), cv);
                    break;
                case "display":
                    //显示器
                    display(device(cv), cv);
                    break;
                case "conditioner":
                    //空调
                    conditioner(device(cv), cv);
                    break;
                case "heating":
                    //地暖
                    heating(device(cv), cv);
                    break;
                case "newWind":
                    //新风
                    ventilation(device(cv), cv);
                    break;
                case "dehumidification":
                    //除湿机
                    dehumidify(device(cv), cv);
                    break;
            }
        }
        // Devices and scenes are listed in the order they were first found, mixed together.
        return mParserResult;
    }

    /**
     场景解析
     */
    private void scene(ContentValues cv) {
        // scene_id is checked before manual_id, so a line carrying both is matched by scene_id
        // only; a line with neither adds nothing.
        if (cv.containsKey("scene_id")) {
            int scene_id = cv.getAsInteger("scene_id");
            //场景已经添加过
            if (mFindDeviceIds.contains(String.valueOf(scene_id))) {
                return;
            }
            Scene scene = findScene(scene_id);
            if (scene != null) {
                mFindDeviceIds.add(String.valueOf(scene_id));
                mParserResult.add(scene);
            }
        } else if (cv.containsKey("manual_id")) {
            String manual_id = cv.getAsString("manual_id");
            if (mFindDeviceIds.contains(manual_id)) {
                return;
            }
            Scene scene = findScene(manual_id);
            if (scene != null) {
                mFindDeviceIds.add(manual_id);
                mParserResult.add(scene);
            }
        }
    }

    /**
     在房间场景和公有场景中查找
     */
    private Scene findScene(int scene_id) {
        // Room scenes are placed ahead of public ones, so when both hold the same scene_id the
        // room scene is returned.
        List<Scene> scenes = new ArrayList<>();
        List<Scene> roomScenes = devices("scene_setting", Scene.class);
        List<Scene> publicScenes = devices("public_scene_setting", Scene.class);
        if (!EUtils.isEmpty(roomScenes)) {
            scenes.addAll(roomScenes);
        }
        if (!EUtils.isEmpty(publicScenes)) {
            scenes.addAll(publicScenes);
        }
        // Null when neither alias has data or both lists are empty.
        if (EUtils.isEmpty(scenes)) {
            return null;
        }
        for (Scene $scene : scenes) {
            if ($scene.scene_id == scene_id) {
                return $scene;
            }
        }
        return null;
    }

    /**
     * Same search and the same room-first order as the int overload, but matched on manual_id with
     * TextUtils.equals.
     */
    private Scene findScene(String manual_id) {
        List<Scene> scenes = new ArrayList<>();
        List<Scene> setting = devices("scene_setting", Scene.class);
        List<Scene> public_setting = devices("public_scene_setting", Scene.class);
        if (!EUtils.isEmpty(setting)) {
            scenes.addAll(setting);
        }
        if (!EUtils.isEmpty(public_setting)) {
            scenes.addAll(public_setting);
        }
        if (EUtils.isEmpty(scenes)) {
            return null;
        }
        for (Scene $scene : scenes) {
            if (TextUtils.equals($scene.manual_id, manual_id)) {
                return $scene;
            }
        }
        return null;
    }

    /**
     灯光解析
     */
    private void lighting(String device, ContentValues cv) {
        List<Lighting> lightings = devices(device, Lighting.class);
        if (EUtils.isEmpty(lightings)) {
            return;
        }
        // ctlrid and device_id below are both read from the ctlrid key and hold the same value.
        int ctlrid = id(cv);
        // The relay and dimmer branches need a channel key; the colour and type-4 branches are
        // tried for any item that neither of those takes.
        boolean channel = cv.containsKey("channel");
        int device_id = cv.getAsInteger("ctlrid");
        for (Lighting item : lightings) {
            //继电器灯光操作
            if (channel && item.isRelay()) {
                int chn = cv.getAsInteger("channel");
                String logic = logic(cv);
                LightingChannel current = findChannel(ctlrid, chn, item);
                if (current == null) continue;
                // For relay channels the logic name picks the value: single_chn_on gives "1", and
                // every other logic name gives "0".
                current.value = TextUtils.equals("single_chn_on", logic) ? "1" : "0";
                add(current);
            } else if (channel && (item.isDimmer() || item.type == 3)) {
                // The dimmer channel comes from the first digit run in the logic name, not from
                // the channel key: "set_chn3_level" gives 3. A name without digits gives -1, which
                // the range check skips, as it does anything above 8.
                int chn = number(logic(cv));
                if (chn < 0 || chn > 8) continue;
                LightingChannel current = findChannel(ctlrid, chn, item);
                if (current == null) continue;
                // The level is stored as the raw string, so a "null" level is kept as text here.
                current.value = cv.getAsString("level");
                add(current);
            } else if (item.isColorful()) {
                for (LightingChannel channel1 : item.channel) {
                    if (channel1.device_id == device_id) {
                        logic(cv);
                        LightingChannel current = findChannel(ctlrid, cv.getAsInteger("channel"), item);
                        if (current == null) continue;
                        // Each line carries one of red, green, blue or level, stored under keys 1,
                        // 2, 3 and 0. mColors lives across the lines of one parse, so the set is
                        // built from several lines.
                        if (cv.containsKey("red")) {
                            mColors.put(1, cv.getAsInteger("red"));
                        } else if (cv.containsKey("green")) {
                            mColors.put(2, cv.getAsInteger("green"));
                        } else if (cv.containsKey("blue")) {
                            mColors.put(3, cv.getAsInteger("blue"));
                        } else {
                            mColors.put(0, cv.getAsInteger("level"));
                        }
                        // Nothing is added until all four keys are present. Example: lines with
                        // red=255, green=0, blue=10 and then level=80 end with colors {80, 255, 0,
                        // 10}, after which mColors is emptied for the next light.
                        if (mColors.size() != 4) continue;
                        current.colors = new int[]{mColors.get(0), mColors.get(1), mColors.get(2), mColors.get(3)};
                        mColors.clear();
                        add(current);
                        break;
                    }
                }
            } else if (item.type == 4) {
                // Two-channel lights use the same mColors map. Key 0 holds the Wchannel level and
                // key 1 the Cchannel level, so colors ends up as {W, C}. A level containing "null"
                // counts as 0.
                for (LightingChannel channel1 : item.channel) {
                    if (channel1.device_id == device_id) {
                        String logic = logic(cv);
                        LightingChannel current = findChannel(ctlrid, cv.getAsInteger("channel"), item);
                        if (current == null) continue;
                        // The expected logic name is built from the channel's own numbers: with
                        // Cchannel 2, the C level must arrive as "set_chn2_level".
                        if (TextUtils.equals("set_chn" + current.Cchannel + "_level", logic)) {
                            if (cv.getAsString("level").contains("null")) {
                                mColors.put(1, 0);
                            } else {
                                mColors.put(1, cv.getAsInteger("level"));
                            }
                        }
                        if (TextUtils.equals("set_chn" + current.Wchannel + "_level", logic)) {
                            cv.get("level");
                            if (cv.getAsString("level").contains("null")) {
                                mColors.put(0, 0);
                            } else {
                                mColors.put(0, cv.getAsInteger("level"));
                            }
                        }
                        // A W level alone, or a C level alone, keeps the light out of the result
                        // until the line with the other level arrives.
                        if (mColors.size() != 2) continue;
                        current.colors = new int[]{mColors.get(0), mColors.get(1)};
                        mColors.clear();
                        add(current);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches both the channel number and the bus address. It also copies the lighting's
     * serial_port onto the channel it returns, so the channel carries its parent's port.
     */
    private LightingChannel findChannel(int modbus_addr, int chn, Lighting lighting) {
        List<LightingChannel> channels = lighting.getChannel();
        for (LightingChannel channel : channels) {
            if (chn == channel.channel && modbus_addr == channel.device_id) {
                channel.serial_port = lighting.serial_port;
                return channel;
            }
        }
        return null;
    }

    /**
     窗帘解析
     */
    private void curtain(String device, ContentValues cv) {
        List<Curtain> curtains = devices(device, Curtain.class);
        if (EUtils.isEmpty(curtains)) {
            return;
        }
        // Both the id and the index must match. A normal curtain compares curtain_id, while a
        // SilentGliss curtain compares its device_id against the same curtain_id value.
        int device_id = cv.getAsInteger("curtain_id");
        int index = cv.getAsInteger("index");
        for (Curtain c : curtains) {
            if (c.curtain_id == device_id && c.index == index) {
                if (cv.containsKey("state")) {
                    // Only a state of exactly "1" gives "1"; any other state gives "0". A state
                    // key takes priority over scene_number.
                    c.value = TextUtils.equals(cv.getAsString("state"), "1") ? "1" : "0";
                } else if (cv.containsKey("scene_number")) {
                    // With a scene_number, the curtain counts as up ("1") only when the number
                    // equals its up value.
                    c.value = cv.getAsInteger("scene_number") == c.up ? "1" : "0";
                }
                // Added even when the line has neither state nor scene_number, in which case value
                // keeps whatever it held before.
                add(c);
            } else if (c.isSilentGliss() && c.device_id == device_id && c.index == index) {
                if (cv.containsKey("state")) {
                    c.value = TextUtils.equals(cv.getAsString("state"), "1") ? "1" : "0";
                }
                if (cv.containsKey("motor_position")) {
                    c.motor_position = cv.getAsInteger("motor_position");
                }
                add(c);
            }
        }
    }

    /**
     门禁解析
     */
    private void accessControl(String device, ContentValues cv) {
        List<AccessControlSetting> settings = devices(device, AccessControlSetting.class);
        if (EUtils.isEmpty(settings)) {
            return;
        }
        int access_id = cv.getAsInteger("access_id");
        for (AccessControlSetting setting : settings) {
            if (setting.access_id == access_id) {
                int scene_number = cv.getAsInteger("scene_number");
                // The value is "1" only when the line's scene_number equals the setting's on
                // number.
                setting.value = setting.on == scene_number ? "1" : "0";
                add(setting);
            }
        }
    }

    /**
     有线电视解析
     */
    private void tv(String device, ContentValues cv) {
        List<CableTV> tvs = devices(device, CableTV.class);
        if (EUtils.isEmpty(tvs)) {
            return;
        }
        int device_id = id(cv);
        int device_name = cv.getAsInteger("device_name");
        for (CableTV tv : tvs) {
            // Both the ctlrid and the integer device_name must match the line.
            if (tv.device_id == device_id && tv.device_name == device_name) {
                if (cv.containsKey("power")) {
                    tv.power = cv.getAsInteger("power");
                } else if (cv.containsKey("state")) {
                    // A power key is copied as given; when only state is present, "2" maps to
                    // power 1 and anything else to 0.
                    tv.power = TextUtils.equals("2", state(cv)) ? 1 : 0;
                }
                if (cv.containsKey("channelName")) {
                    tv.channelName = cv.getAsString("channelName");
                }
                if (cv.containsKey("CTVchannelNum")) {
                    tv.channelNum = cv.getAsString("CTVchannelNum");
                }
                add(tv);
            }
        }
    }

    /**
     显示器解析
     */
    private void display(String device, ContentValues cv) {
        List<Display> displays = devices(device, Display.class);
        if (EUtils.isEmpty(displays)) {
            return;
        }
        int device_id = id(cv);
        int device_name = cv.getAsInteger("device_name");
        for (Display display : displays) {
            if (display.device_id == device_id && display.device_name == device_name) {
                if (cv.containsKey("state")) {
                    // For displays the state mapping differs from cable TV: state "1" gives power
                    // 0, and any other state gives 1. Here state wins over a power key.
                    display.power = TextUtils.equals("1", state(cv)) ? 0 : 1;
                } else if (cv.containsKey("power")) {
                    display.power = cv.getAsInteger("power");
                }
                if (cv.containsKey("mute")) {
                    // A mute of 1 becomes 0, and any other value becomes 1.
                    display.mute = cv.getAsInteger("mute") == 1 ? 0 : 1;
                }
                if (cv.containsKey("volume")) {
                    // A volume containing "null" is stored as -1 instead of being parsed.
                    if (cv.getAsString("volume").contains("null")) {
                        display.volume = -1;
                    } else {
                        display.volume = cv.getAsInteger("volume");
                    }
                }
                if (!EUtils.isEmpty(display.signalSource)) {
                    String logic = logic(cv);
                    for (SignalSource signalSource : display.signalSource) {
                        StringBuilder builder = new StringBuilder();
                        // The expected logic name depends on the display. A synced display expects
                        // "display_set_source", and the source key then picks the source. With
                        // signal_type 1 every source shares "Display_Input", so the first source
                        // is selected. Otherwise each source has its own name, for example
                        // source_id 3 gives "Display_Input3".
                        if (display.sync()) {
                            builder.append("display_set_source");
                        } else {
                            if (display.signal_type == 1) {
                                builder.append("Display_Input");
                            } else {
                                builder.append("Display_Input");
                                builder.append(signalSource.source_id);
                            }
                        }
                        if (TextUtils.equals(builder.toString(), logic)) {
                            if (!display.sync()) {
                                signalSource.isSelected = true;
                                // Only the first matching source is flagged, and flags set by
                                // earlier lines are not cleared.
                                break;
                            } else {
                                if (cv.containsKey("source") && cv.getAsInteger("source") == signalSource.source_id) {
                                    signalSource.isSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!EUtils.isEmpty(display.extension)) {
                    String logic = logic(cv);
                    for (Extension extension : display.extension) {
                        // Extensions are matched on "DisplayExtension" followed by extension_id,
                        // for example "DisplayExtension5".
                        if (TextUtils.equals("DisplayExtension" + extension.extension_id, logic)) {
                            extension.isSelected = true;
                            break;
                        }
                    }
                }
                // The display is added whether or not a source or an extension matched.
                add(display);
            }
        }
    }

    /**
     功放解析
     */
    private void amplifier(String device, ContentValues cv) {
        List<Amplifier> amplifiers = devices(device, Amplifier.class);
        if (EUtils.isEmpty(amplifiers)) {
            return;
        }
        int device_id = id(cv);
        int device_name = cv.getAsInteger("device_name");
        for (Amplifier amplifier : amplifiers) {
            if (amplifier.device_id == device_id && amplifier.device_name == device_name) {
                if (cv.containsKey("state")) {
                    // Same mapping as for displays: state "1" gives power 0 and any other state
                    // gives 1, and state wins over power.
                    amplifier.power = TextUtils.equals("1", state(cv)) ? 0 : 1;
                } else if (cv.containsKey("power")) {
                    amplifier.power = cv.getAsInteger("power");
                }
                if (cv.containsKey("mute")) {
                    amplifier.mute = cv.getAsInteger("mute") == 1 ? 0 : 1;
                }
                if (cv.containsKey("volume")) {
                    if (cv.getAsString("volume").contains("null")) {
                        amplifier.volume = -1;
                    } else {
                        amplifier.volume = cv.getAsInteger("volume");
                    }
                }
                if (!EUtils.isEmpty(amplifier.signalSource)) {
                    String logic = logic(cv);
                    for (SignalSource signalSource : amplifier.signalSource) {
                        StringBuilder builder = new StringBuilder();
                        // Uses the display naming scheme with amplifier prefixes:
                        // "amplifier_set_source", a shared "Amplifier_Input", or "Amplifier_Input"
                        // followed by source_id.
                        if (amplifier.sync()) {
                            builder.append("amplifier_set_source");
                        } else {
                            if (amplifier.signal_type == 1) {
                                builder.append("Amplifier_Input");
                            } else {
                                builder.append("Amplifier_Input");
                                builder.append(signalSource.source_id);
                            }
                        }
                        if (TextUtils.equals(builder.toString(), logic)) {
                            if (!amplifier.sync()) {
                                signalSource.isSelected = true;
                                break;
                            } else {
                                if (cv.containsKey("source") && cv.getAsInteger("source") == signalSource.source_id) {
                                    signalSource.isSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!EUtils.isEmpty(amplifier.extension)) {
                    String logic = logic(cv);
                    for (Extension extension : amplifier.extension) {
                        // Extensions are matched on "AmplifierExtension" followed by extension_id.
                        if (TextUtils.equals("AmplifierExtension" + extension.extension_id, logic)) {
                            extension.isSelected = true;
                            break;
                        }
                    }
                }
                add(amplifier);
            }
        }
    }

    /**
     蓝光解析
     */
    private void bluRay(String device, ContentValues cv) {
        List<BluRay> bluRays = devices(device, BluRay.class);
        if (EUtils.isEmpty(bluRays)) {
            return;
        }
        int device_id = id(cv);
        for (BluRay bluRay : bluRays) {
            // Blu-ray players are matched on ctlrid alone, without device_name, so every player
            // with that id is updated.
            if (bluRay.device_id != device_id) continue;
            // Extension-type players only get an extension flagged; the others take the key
            // fields.
            if (bluRay.isExtension()) {
                bluRay1(cv, bluRay);
            } else {
                bluRay0(cv, bluRay);
            }
        }
    }

    /**
     普通蓝光的按键状态
     */
    private void bluRay0(ContentValues cv, BluRay bluRay) {
        // Each field is copied only when its key is present, so fields missing from this line keep
        // the values earlier lines gave them.
        if (cv.containsKey("power")) {
            bluRay.power = cv.getAsInteger("power");
        }
        if (cv.containsKey("audio")) {
            bluRay.audio = cv.getAsInteger("audio");
        }

        if (cv.containsKey("mute")) {
            // Sync mute is 1 = on; the others send 2 = on, 1 = off.
            bluRay.mute = bluRay.sync() ? cv.getAsInteger("mute") : cv.getAsInteger("mute") == 1 ? 0 : 1;
        }
        if (cv.containsKey("pause")) {
            bluRay.pause = cv.getAsInteger("pause");
        }
        if (cv.containsKey("play")) {
            bluRay.play = cv.getAsInteger("play");
        }
        if (cv.containsKey("subtitle")) {
            bluRay.subtitle = cv.getAsInteger("subtitle");
        }
        if (cv.containsKey("number")) {
            // The number key is kept as a string in channelNum.
            bluRay.channelNum = cv.getAsString("number");
        }
        add(bluRay);
    }

    /**
     call extension
     */
    private void bluRay1(ContentValues cv, BluRay bluRay) {
        // Flags only the first extension whose "BluRayExtension" name plus id matches the logic;
        // the player is added even when none matches.
        for (Extension extension : bluRay.extension) {
            String logic = logic(cv);
            if (TextUtils.equals("BluRayExtension" + extension.extension_id, logic)) {
                extension.isSelected = true;
                break;
            }
        }
        add(bluRay);
    }

    /**
     背景音乐解析
     */
    private void music(String device, ContentValues cv) {
        List<Music> musics = devices(device, Music.class);
        if (EUtils.isEmpty(musics)) {
            return;
        }
        int device_id = id(cv);
        int device_name = cv.getAsInteger("device_name");
        // The logic name is read once and used only by the synced branch.
        String logic = cv.getAsString("logic");
        for (Music music : musics) {
            if (music.device_id == device_id && music.device_name == device_name) {
                if (music.sync()) {
                    if (cv.containsKey("state")) {
                        // State "2" gives power 2 and anything else gives 1, the same 2/1 scale
                        // the non-synced branch produces.
                        music.power = TextUtils.equals("2", state(cv)) ? 2 : 1;
                    }
                    if (cv.containsKey("volume")) {
                        music.volume = cv.getAsInteger("volume");
                    }
                    // Play and pause are set to 1 from the logic name and are never reset to 0
                    // here.
                    if (TextUtils.equals(logic, "BackgroundMusicPlay")) {
                        music.play = 1;
                    }
                    if (TextUtils.equals(logic, "BackgroundMusicPause")) {
                        music.pause = 1;
                    }
                    add(music);
                } else {
                    // Non-synced players carry values under command-named keys. Power (1 on, 0 off)
                    // comes only on the power line.
                    if (cv.containsKey("Power")) music.power = cv.getAsInteger("Power") == 1 ? 2 : 1;
                    if (cv.containsKey("BackgroundMusicset_volume")) {
                        music.volume = cv.getAsInteger("BackgroundMusicset_volume");
                    }
                    if (cv.containsKey("BackgroundMusicPlay")) {
                        music.play = cv.getAsInteger("BackgroundMusicPlay");
                    }
                    if (cv.containsKey("BackgroundMusicPause")) {
                        music.pause = cv.getAsInteger("BackgroundMusicPause");
                    }
                    add(music);
                }
            }
        }
    }

    /**
     空调解析，温度值除以10，非正数按0处理
     */
    private void conditioner(String device, ContentValues cv) {
        List<Conditioner> conditioners = devices(device, Conditioner.class);
        if (EUtils.isEmpty(conditioners)) {
            return;
        }
        // findRelay picks the unit and has already set its power from state.
        Conditioner conditioner = findRelay(cv, conditioners);
        if (conditioner == null) return;
        String logic = logic(cv);
        // power_1 follows the logic name; any other logic name leaves it unchanged.
        if (TextUtils.equals(logic, "single_chn_on")) {
            conditioner.power_1 = 1;
        } else if (TextUtils.equals(logic, "single_chn_off")) {
            conditioner.power_1 = 0;
        }
        if (cv.containsKey("mode")) {
            conditioner.mode = cv.getAsInteger("mode");
        }
        if (cv.containsKey("fanspeed")) {
            conditioner.fan_speed = cv.getAsInteger("fanspeed");
        }
        if (cv.containsKey("set_temperature")) {
            int temp = cv.getAsInteger("set_temperature");
            // Example: a stored 265 becomes 26, because integer division drops the fraction.
            conditioner.temperature = temp > 0 ? (temp / 10) : 0;
        }
        add(conditioner);
    }

    /**
     地暖解析
     */
    private void heating(String device, ContentValues cv) {
        List<Heating> heatings = devices(device, Heating.class);
        if (EUtils.isEmpty(heatings)) {
            return;
        }
        Heating heating = findRelay(cv, heatings);
        if (heating == null) return;
        if (cv.containsKey("set_temperature")) {
            int temp = cv.getAsInteger("set_temperature");
            // Uses the same tenths scaling as the conditioner: 215 becomes 21, and 0 or negative
            // values become 0.
            heating.temperature = temp > 0 ? (temp / 10) : 0;
        }
        add(heating);
    }

    private void ventilation(String device, ContentValues cv) {
        List<Ventilation> ventilations = devices(device, Ventilation.class);
        if (EUtils.isEmpty(ventilations)) {
            return;
        }
        Ventilation ventilation = findRelay(cv, ventilations);
        if (ventilation == null) return;
        if (cv.containsKey("fanspeed")) {
            ventilation.fan_speed = cv.getAsInteger("fanspeed");
        } else {
            // A line without fanspeed sets -1, which overwrites any speed an earlier line set for
            // the same unit.
            ventilation.fan_speed = -1;
        }
        add(ventilation);
    }

    private void dehumidify(String device, ContentValues cv) {
        List<Dehumidify> dehumidifies = devices(device, Dehumidify.class);
        if (EUtils.isEmpty(dehumidifies)) {
            return;
        }
        Dehumidify dehumidify = findRelay(cv, dehumidifies);
        if (dehumidify == null) return;
        if (cv.containsKey("set_humidity")) {
            // Humidity is stored as given, without the tenths scaling used for temperatures.
            dehumidify.set_humidity = cv.getAsInteger("set_humidity");
        }
        add(dehumidify);
    }

    /**
     查找继电器类设备，并按state设置电源
     */
    private static <Relay extends RelayDevice> Relay findRelay(ContentValues cv, List<Relay> relays) {
        // The unit address comes from modbus_addr, else from device_name, else it defaults to 1,
        // so a line with neither key matches only units whose device_name is 1.
        int device_id = id(cv);
        int device_name = cv.containsKey("modbus_addr")
                ? cv.getAsInteger("modbus_addr") :
                cv.containsKey("device_name")
                        ? cv.getAsInteger("device_name") : 1;
        for (Relay relay : relays) {
            if (relay.device_id == device_id && relay.device_name == device_name) {
                if (cv.containsKey("state")) {
                    // State "1" means off (power 0), and any other state gives 1. Without a state
                    // key, power is left as it was.
                    relay.power = TextUtils.equals("1", state(cv)) ? 0 : 1;
                }
                // Returns the first matching unit, so duplicates later in the list are never
                // updated.
                return relay;
            }
        }
        return null;
    }

    /**
     添加一个设备，已添加过的跳过
     */
    private void add(Device device) {
        // Because devices() hands out cached objects, a device already in the result is still
        // updated by later lines; this check only stops it from appearing twice.
        if (!mFindDeviceIds.contains(device.unique())) {
            mParserResult.add(device);
            mFindDeviceIds.add(device.unique());
        }
    }


    /**
     查询当前房间的设备json
     */
    private void query() {
        // Rows are scoped by the configured uid, account and child account together with room_id.
        String uid = UConfig.with().uid(), account = UConfig.with().account(), cAccount = UConfig.with().childAccount();
        Cursor cursor = UDatabase.with().deviceDao().components_1(uid, room_id, account, cAccount);
        StringBuilder builder = new StringBuilder();
        while (cursor.moveToNext()) {
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String device = cursor.getString(cursor.getColumnIndex("device"));
            // If two rows share an alias, the later row's JSON replaces the earlier one.
            mDeviceJson.put(alias, device);
            builder.setLength(0);
            builder.append("alias = ").append(alias).append(" device = ").append(device).append("\n");
            KLog.e(builder.toString());
        }
        cursor.close();
    }

    /**
     获取json的Device集合
     */
    private <D extends Device> List<D> devices(String alias, Class<D> clazz) {
        //保存过
        if (mDeviceMap.containsKey(alias)) {
            // The cached list was parsed with the class the first caller passed for this alias, so
            // each alias has to be read with one class throughout.
            return (List<D>) mDeviceMap.get(alias);
        } else {
            //有数据
            if (mDeviceJson.containsKey(alias)) {
                List<D> devices = Utils.toList(mDeviceJson.get(alias), clazz);
                // A null parse result is not cached, so the JSON is parsed again on every later
                // call for that alias; callers get that null back.
                if (devices != null) {
                    mDeviceMap.put(alias, devices);
                }
                return devices;
            } else {
                // 没有数据
                return null;
            }
        }
    }

    /**
     转成kv
     */
    private static ContentValues toKvs(String logic) {
        // Any exception from KVParser is printed and replaced by an empty ContentValues, so
        // parse() carries on past a bad line.
        try {
            return KVParser.parse(logic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ContentValues(0);
    }

    /**
     设备id
     */
    private static int id(ContentValues cv) {
        // getAsInteger returns null for a missing key, and unboxing that null to int throws
        // NullPointerException, so every caller needs the line to carry ctlrid.
        return cv.getAsInteger("ctlrid");
    }

    /**
     逻辑指令
     */
    private static String logic(ContentValues cv) {
        // Returns null when the line has no logic key; the TextUtils.equals comparisons in the
        // handlers then simply find no match.
        return cv.getAsString("logic");
    }

    /**
     设备类型
     */
    private static String device(ContentValues cv) {
        return cv.getAsString("device");
    }

    /**
     状态
     */
    private static String state(ContentValues cv) {
        return cv.getAsString("state");
    }

    /**
     提取第一个数字，没有则返回-1
     */
    public static int number(String text) {
        // Examples: "set_chn12_level" gives 12, and "single_chn_on" gives -1. A digit run too
        // large for an int makes Integer.parseInt throw NumberFormatException.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return Integer.parseInt(matcher.group(0));
        }
        return -1;
    }
}
