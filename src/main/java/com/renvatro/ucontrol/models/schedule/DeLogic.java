/*
 * Turns a schedule Entry's logic strings back into device objects of the current room. toDevice
 * parses each string into key/value pairs with KVParser, drops entries without room_id and hands
 * entries for other rooms to entry.DeLogic. It then picks a converter from the "device" key. Each
 * converter finds the matching device already held by the Room and writes the scheduled state onto
 * it, so the returned list holds the room's own instances, changed in place.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.BluRayDevice;
import com.renvatro.ucontrol.models.device.CableTVDevice;
import com.renvatro.ucontrol.models.device.ConditionerDevice;
import com.renvatro.ucontrol.models.device.CurtainDevice;
import com.renvatro.ucontrol.models.device.DehumidifyDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.HeatingDevice;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.LightingDevice;
import com.renvatro.ucontrol.models.device.MusicDevice;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.VentilationDevice;
import com.renvatro.ucontrol.models.schedule.parse.KVParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeLogic {

    /**
     * Returns null when there is no room or no logic, otherwise a list that may be empty. Each
     * logic is handled inside its own try, so a converter that throws only skips that logic and
     * the loop continues. A typical cause is unboxing a key that ContentValues.getAsInteger
     * returns as null.
     */
    public static List<Device> toDevice(Entry entry, Room curRoom) {
        if (curRoom == null)
            return null;

        if (entry.logics == null || entry.logics.isEmpty())
            return null;

        List<String> logics = entry.logics;
        List<Device> list = new ArrayList<>(logics.size());
        ContentValues values;

        for (String logic : logics) {
            values = toKvs(logic);

            // toKvs returns empty values on a parse failure, so unparsable logic is also skipped
            // here.
            if (!values.containsKey("room_id"))
                continue;

            // Unboxes room_id for the comparison; logics of other rooms are passed to
            // entry.DeLogic and yield no device.
            if (values.getAsInteger("room_id") != curRoom.room_id) {
                entry.DeLogic(logic); //不同房间
                continue;
            }

            Device d = null;
            String device = device(values);
            int type;
            try {

                // The device string is first mapped to a type index and then dispatched. A missing
                // device key makes this switch throw, which the catch below absorbs, and unknown
                // names give -1, which matches no case.
                switch (device) {
                    case "lighting":
                        type = 0;
                        break;

                    case "curtain":
                        type = 1;
                        break;

                    case "access_control_setting":
                        type = 2;
                        break;

                    case "conditioner":
                        type = 3;
                        break;

                    case "heating":
                        type = 4;
                        break;

                    case "newWind":
                        type = 5;
                        break;

                    case "dehumidification":
                        type = 6;
                        break;

                    case "cable_TV":
                        type = 7;
                        break;

                    case "bluRay":
                        type = 8;
                        break;

                    case "bgMusic":
                        type = 9;
                        break;

                    default:
                        type = -1;
                        break;
                }

                switch (type) {
                    case 0:   //Lighting
                        d = toLighting(values, curRoom);
                        break;

                    case 1:   //Curtain
                        d = toCurtain(values, curRoom);
                        break;

                    case 2:    //Ac
                        d = toAc(values, curRoom);
                        break;

                    case 3:   //Conditioner
                        d = toConditioner(values, curRoom);
                        break;

                    case 4:   //Heating
                        d = toHeating(values, curRoom);
                        break;

                    case 5:   //Ventilation
                        d = toVentilation(values, curRoom);
                        break;

                    case 6:    //Dehumidify
                        d = toDehumidify(values, curRoom);
                        break;

                    case 7:  //Tv
                        d = toTv(values, curRoom);
                        break;
                    case 8: //BluRay
                        d = toBluRay(values, curRoom);
                        break;
                    case 9: //Music
                        d = toMusic(values, curRoom);
                        break;
                }

                // Converters return null when the room has no devices of that kind or none matches
                // the ids.
                if (d != null)
                    list.add(d);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Never returns null: a KVParser failure is logged and replaced by empty values.
     */
    public static ContentValues toKvs(String logic) {
        try {
            return KVParser.parse(logic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ContentValues(0);
    }

    /**
     * Relay lighting devices are matched by ctlrid and the explicit channel, and store "1" only
     * for the logic single_chn_on. Other devices, including non-relays when a channel key exists,
     * take the channel from the first digits in the logic string. For example, a logic containing
     * 3 looks up channel 3 and copies the level value, while numbers outside 0..8 skip that
     * device. The first match wins.
     */
    private static LightingChannel toLighting(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyLighting())
            return null;

        List<LightingDevice> list = curRoom.lighting.getDevice();
        int id = id(values);
        int ch;
        boolean isHasChannel = values.containsKey("channel");

        for (LightingDevice device : list) {
            if (isHasChannel && device.isRelay()) { //匹配继电器开关
                ch = values.getAsInteger("channel");
                String state = logic(values);
                LightingChannel v = findChannel(id, ch, device);
                if (v != null) {
                    v.value = TextUtils.equals("single_chn_on", state) ? "1" : "0";
                    return v;
                }
            } else {
                int level = number(logic(values));
                if (level < 0 || level > 8)
                    continue;

                LightingChannel v = findChannel(id, level, device);
                if (v != null) {
                    v.value = values.getAsString("level");
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Both channel number and controller id must match; returns null when none does.
     */
    private static LightingChannel findChannel(int id, int channel, LightingDevice device) {
        for (LightingChannel tmp : device.getChannel()) {
            if (channel == tmp.channel && id == tmp.device_id) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Matches curtain_id and index. A state of "2" sets value "1"; otherwise a scene_number equal
     * to the device's up number sets "1". With neither key the previous value is kept, and a
     * missing curtain_id or index throws on unboxing.
     */
    private static CurtainDevice toCurtain(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyCurtain())
            return null;

        int curtainId = values.getAsInteger("curtain_id");
        int index = values.getAsInteger("index");
        for (CurtainDevice device : curRoom.curtain.getDevice()) {
            if (device.curtain_id == curtainId && device.index == index) {

                if (values.containsKey("state"))
                    device.value = TextUtils.equals("2", values.getAsString("state")) ? "1" : "0";
                else if (values.containsKey("scene_number"))
                    device.value = values.getAsInteger("scene_number") == device.up ? "1" : "0";

                return device;
            }
        }
        return null;
    }

    /**
     * Matches access_id and sets value "1" only when scene_number equals the setting's on number.
     */
    private static AccessControlSetting toAc(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyAccessControl())
            return null;

        int accessId = values.getAsInteger("access_id");
        int scene_number;
        for (AccessControlSetting acs : curRoom.access_control_setting) {
            if (acs.access_id == accessId) {
                scene_number = values.getAsInteger("scene_number");
                acs.value = acs.on == scene_number ? "1" : "0";
                return acs;
            }
        }
        return null;
    }

    /**
     * Matches ctlrid and device_name. A state of "1" means power 0 (off) and any other state means
     * power 1; without a state key, only the logic DisplayPoweroff turns it off.
     */
    private static CableTVDevice toTv(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyCableTv())
            return null;

        int id = id(values);
        int ctl = values.getAsInteger("device_name");
        // 找到Tv
        for (CableTVDevice t : curRoom.cable_TV.device) {
            if (t.device_id == id && t.device_name == ctl) {

                if (values.containsKey("state"))
                    t.power = TextUtils.equals("1", state(values)) ? 0 : 1;
                else
                    t.power = TextUtils.equals("DisplayPoweroff", logic(values)) ? 0 : 1;

                return t;
            }
        }
        return null;
    }

    /**
     * Uses the first device with the ctlrid and returns it only when it has extensions. A matching
     * device without extensions yields null without checking later devices.
     */
    private static BluRayDevice toBluRay(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyBluRay())
            return null;
        int id = id(values);
        for (BluRayDevice d : curRoom.bluRay.device) {
            if (d.device_id == id) {
                if (d.isExtension()) {
                    return toBluRay1(values, d);
                } else {
                    return null; //默认没有此功能
                }
            }
        }
        return null;
    }

    /**
     * Marks each extension selected when a key of BluRayExtension plus its id exists, e.g.
     * extension_id 4 looks for BluRayExtension4; all other extensions are cleared.
     */
    private static BluRayDevice toBluRay1(ContentValues values, BluRayDevice d) {
        for (Extension extension : d.extension) {
            extension.isSelected = values.containsKey("BluRayExtension" + extension.extension_id);
        }
        return d;
    }

    /**
     * Matches ctlrid and device_name, then reads keys depending on sync(). When it is true, state
     * "1" powers off and volume is copied. Otherwise Power is required, and the BackgroundMusic
     * keys overwrite volume, play and pause only when present.
     */
    private static MusicDevice toMusic(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyMusic())
            return null;

        int id = id(values);
        int ctl = values.getAsInteger("device_name");
        for (MusicDevice md : curRoom.bg_music.device) {
            if (md.device_id == id && md.device_name == ctl) {
                if (md.sync()) {
                    //先开关
                    if (values.containsKey("state")) {
                        md.power = TextUtils.equals("1", state(values)) ? 0 : 1;
                    }
                    if (values.containsKey("volume"))
                        md.volume = values.getAsInteger("volume");
                } else {
                    md.power = values.getAsInteger("Power");
                    if (values.containsKey("BackgroundMusicset_volume"))
                        md.volume = values.getAsInteger("BackgroundMusicset_volume");
                    if (values.containsKey("BackgroundMusicPlay"))
                        md.play = values.getAsInteger("BackgroundMusicPlay");
                    if (values.containsKey("BackgroundMusicPause"))
                        md.pause = values.getAsInteger("BackgroundMusicPause");
                }
                return md;
            }
        }
        return null;
    }

    private static ConditionerDevice toConditioner(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyConditioner())
            return null;

        ConditionerDevice device = findRelay(values, curRoom.conditioner.getDevice());

        if (device != null) {
            // A state of "1" means off and leaves mode, fan speed and temperature as they were.
            if (TextUtils.equals("1", state(values)))
                device.power = 0;
            else {
                device.power = 1;
                // A missing mode or fanspeed is recorded as -1.
                device.mode = values.containsKey("mode") ? values.getAsInteger("mode") : -1;
                device.fan_speed = values.containsKey("fanspeed") ? values.getAsInteger("fanspeed") : -1;
                if (values.containsKey("set_temperature")) {
                    // set_temperature is in tenths of a degree and integer division truncates,
                    // e.g. 255 gives 25. Zero or negative values give 0, and without the key the
                    // device's min_temper is used.
                    int tmpSet = values.getAsInteger("set_temperature");
                    // 设定温度以 0.1 度为单位
                    device.temperature = tmpSet > 0 ? tmpSet / 10 : 0;
                } else
                    device.temperature = device.min_temper;
            }
            return device;
        }
        return null;
    }

    private static HeatingDevice toHeating(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyHeating())
            return null;

        HeatingDevice device = findRelay(values, curRoom.heating.getDevice());

        if (device != null) {
            if (TextUtils.equals("1", state(values)))
                device.power = 0;
            else {
                device.power = 1;
                // Unlike the conditioner, set_temperature is required here when not off; a missing
                // key throws on unboxing and toDevice skips the logic. 215 becomes 21.
                int tmpSet = values.getAsInteger("set_temperature");
                device.temperature = tmpSet > 0 ? tmpSet / 10 : 0;
            }
            return device;
        }
        return null;
    }

    private static VentilationDevice toVentilation(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyVentolation())
            return null;

        VentilationDevice device = findRelay(values, curRoom.newWind.device);
        if (device != null) {
            if (TextUtils.equals("1", state(values)))
                device.power = 0;
            else {
                device.power = 1;
                // A missing fanspeed is stored as -1, which isSpeed reports as not running.
                if (values.containsKey("fanspeed"))
                    device.fan_speed = values.getAsInteger("fanspeed");
                else
                    device.fan_speed = -1;
            }
            return device;
        }
        return null;
    }

    private static DehumidifyDevice toDehumidify(ContentValues values, Room curRoom) {
        if (curRoom.isEmptyDehumidify())
            return null;

        DehumidifyDevice device = findRelay(values, curRoom.dehumidification.device);
        if (device != null) {
            if (TextUtils.equals("1", state(values)))
                device.power = 0;
            else {
                device.power = 1;
                // set_humidity is required when on; a missing key throws and the logic is skipped.
                device.set_humidity = values.getAsInteger("set_humidity");
            }
            return device;
        }
        return null;
    }

    /**
     * 继电器
     */
    private static <Relay extends RelayDevice> Relay findRelay(ContentValues values, List<Relay> relays) {
        // Matches ctlrid against device_id and modbus_addr against device_name, returning the
        // first match or null.
        int id = id(values);
        int ctl = values.getAsInteger("modbus_addr");
        for (Relay device : relays) {
            if (device.device_id == id && device.device_name == ctl)
                return device;
        }
        return null;
    }

    /**
     * ctlrid is the controller id behind every lookup; when it is absent, unboxing throws.
     */
    private static int id(ContentValues values) {
        return values.getAsInteger("ctlrid");
    }

    private static String logic(ContentValues values) {
        return values.getAsString("logic");
    }

    private static String device(ContentValues values) {
        return values.getAsString("device");
    }

    private static String state(ContentValues values) {
        return values.getAsString("state");
    }

    /**
     * Returns the first run of digits as an int, e.g. "a12b3" gives 12, or -1 when there are none.
     * A null string throws, and a run too long for int throws NumberFormatException; inside
     * toDevice both are absorbed by its per-logic catch.
     */
    public static int number(String s) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            return Integer.parseInt(matcher.group(0));
        }
        return -1;
    }
}
