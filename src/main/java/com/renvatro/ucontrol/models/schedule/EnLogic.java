/*
 * Turns a room's scheduled device states into logic strings and appends one string per handled
 * device to the entry's logics. toLogics picks a builder by each device's runtime type; the
 * builder returns ContentValues rows whose common keys come from of(). Relay-style devices share
 * relay(), relayOn() and relayOff(), which append each row to the caller's list. Curtains and
 * access control can use scene() instead. fromKvs stamps every row with the room id and flattens
 * the rows into one string; no state is kept between calls.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.ContentValues;
import android.text.TextUtils;

import com.e.library.utils.EUtils;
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
import com.renvatro.ucontrol.models.device.MusicDevice;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.VentilationDevice;

import java.util.ArrayList;
import java.util.List;

public final class EnLogic {

    public static final String KVS_SPLIT = "@";
    private static final String TAG = "EnLogic";

    /**
     * A device matching none of the listed types leaves values null and adds nothing. A builder
     * that returns an empty list, such as a non-extension Blu-ray, still adds the empty string
     * that fromKvs yields for no rows.
     */
    public static void toLogics(Room room, Entry entry, List<Device> devices) {
        entry.EnLogic();
        List<String> logics = entry.logics;
        for (Device device : devices) {
            List<ContentValues> values = null;
            // Only the first matching branch runs, so if one listed class extends another, the
            // earlier check decides which builder is used.
            if (device instanceof LightingChannel) {
                values = lighting((LightingChannel) device);
            } else if (device instanceof CurtainDevice) {
                values = curtain((CurtainDevice) device);
            } else if (device instanceof AccessControlSetting) {
                values = ac((AccessControlSetting) device);
            } else if (device instanceof ConditionerDevice) {
                values = conditioner((ConditionerDevice) device);
            } else if (device instanceof HeatingDevice) {
                values = heating((HeatingDevice) device);
            } else if (device instanceof VentilationDevice) {
                values = ventilation((VentilationDevice) device);
            } else if (device instanceof DehumidifyDevice) {
                values = dehumidify((DehumidifyDevice) device);
            } else if (device instanceof CableTVDevice) {
                values = tv((CableTVDevice) device);
            } else if (device instanceof BluRayDevice) {
                values = bluRay((BluRayDevice) device);
            } else if (device instanceof MusicDevice) {
                values = music((MusicDevice) device);
            }
            if (values != null) {
                logics.add(fromKvs(room, values));
            }
        }
    }

    /**
     * Relay channels get an on/off logic; other channels embed the channel number in the logic
     * name, e.g. channel 3 gives "set_chn3_level" with level taken from channel.value.
     */
    private static List<ContentValues> lighting(LightingChannel channel) {
        List<ContentValues> values = new ArrayList<>(1);
        int id = channel.device_id;
        if (channel.relay()) {
            ContentValues value = of(channel, id, channel.isToggleOn() ? "single_chn_on" : "single_chn_off");
            value.put("channel", channel.channel);
            values.add(value);
        } else {
            ContentValues value = of(channel, id, "set_chn" + channel.channel + "_level");
            value.put("channel", channel.channel);
            value.put("level", channel.value);
            values.add(value);
        }
        return values;
    }

    private static List<ContentValues> curtain(CurtainDevice curtain) {
        List<ContentValues> values = new ArrayList<>(1);
        // The SilentGliss path sends state "2" when toggled on and "1" when off, the same codes
        // relayOn/relayOff use. Other curtains activate the up or down scene number instead.
        if (curtain.isSilentGliss()) {
            ContentValues value = of(curtain, curtain.curtain_id, "set_state");
            value.put("state", curtain.isToggleOn() ? "2" : "1");
            value.put("curtain_id", curtain.curtain_id);
            value.put("index", curtain.index);
            values.add(value);
        } else {
            ContentValues value = scene(curtain, curtain.isToggleOn() ? curtain.up : curtain.down);
            value.put("curtain_id", curtain.curtain_id);
            value.put("index", curtain.index);
            values.add(value);
        }
        return values;
    }

    private static List<ContentValues> ac(AccessControlSetting acs) {
        // Toggle state picks between the on and off scene numbers; access_id is added so the row
        // names the setting.
        ContentValues value = scene(acs, acs.isToggleOn() ? acs.on : acs.off);
        value.put("access_id", acs.access_id);
        List<ContentValues> values = new ArrayList<>(1);
        values.add(value);
        return values;
    }

    private static List<ContentValues> tv(CableTVDevice tv) {
        List<ContentValues> values = new ArrayList<>(1);
        // The sync path sends one display_set_state row with state "2" or "1". The other path
        // encodes power in the logic name itself.
        if (tv.sync()) {
            ContentValues value = of(tv, tv.device_id, "display_set_state");
            value.put("state", tv.isPowerOn() ? "2" : "1");
            value.put("device_name", tv.device_name);
            values.add(value);
        } else {
            String logic = tv.isPowerOn() ? "DisplayPoweron" : "DisplayPoweroff";
            ContentValues value = of(tv, tv.device_id, logic);
            value.put("device_name", tv.device_name);
            values.add(value);
        }
        return values;
    }

    private static List<ContentValues> bluRay(BluRayDevice bluRay) {
        // Only extension Blu-ray devices produce rows; any other yields an empty list.
        if (bluRay.isExtension()) {
            return bluRay1(bluRay);
        } else {
            return new ArrayList<>(0);
        }
    }

    private static List<ContentValues> bluRay1(BluRayDevice bluRay) {
        // With no extensions there are no rows. Otherwise each extension gets its own row, e.g.
        // extension_id 5 gives logic "BluRayExtension5", and all rows share the device's id as
        // ctlrid.
        if (EUtils.isEmpty(bluRay.extension)) {
            return new ArrayList<>(0);
        } else {
            List<Extension> es = bluRay.extension;
            List<ContentValues> values = new ArrayList<>(es.size());
            int id = bluRay.device_id;
            for (Extension e : es) {
                ContentValues value = of(bluRay, id, "BluRayExtension" + e.extension_id);
                value.put("device_type", bluRay.device_type);
                value.put("device_name", bluRay.device_name);
                values.add(value);
            }
            return values;
        }
    }

    private static List<ContentValues> music(MusicDevice music) {
        // sync selects the state/volume form of commands; otherwise power, volume and playback are
        // encoded in logic names.
        if (music.sync()) {
            return music0(music);
        } else {
            return music1(music);
        }
    }

    private static List<ContentValues> music0(MusicDevice music) {
        // Power off is a single state 1 row. Power on sends state 2 first, then a volume row only
        // when volume is non-zero.
        if (!music.isPowerOn()) {
            List<ContentValues> values = new ArrayList<>(1);
            ContentValues value = music(music, "BackgroundMusic_set_state");
            value.put("device_name", music.device_name);
            value.put("state", 1);
            values.add(value);
            return values;
        } else {
            List<ContentValues> values = new ArrayList<>(4);
            ContentValues value0 = music(music, "BackgroundMusic_set_state");
            value0.put("state", 2);
            values.add(value0);
            if (music.volume != 0) {
                ContentValues value1 = music(music, "BackgroundMusic_set_volume");
                value1.put("volume", music.volume);
                values.add(value1);
            }
            return values;
        }
    }

    private static List<ContentValues> music1(MusicDevice music) {
        // Volume is encoded into the logic name, e.g. volume 30 gives
        // "BackgroundMusicset_volume30", and is sent only when positive. Rows follow a fixed
        // order: power on, volume, play, pause; play and pause are each added when their flag is
        // set.
        if (!music.isPowerOn()) {
            List<ContentValues> values = new ArrayList<>(1);
            ContentValues value = music(music, "BackgroundMusicPoweroff");
            value.put("device_name", music.device_name);
            values.add(value);
            return values;
        } else {
            List<ContentValues> values = new ArrayList<>(4);

            values.add(music(music, "BackgroundMusicPoweron"));

            if (music.volume > 0) {
                values.add(music(music, "BackgroundMusicset_volume" + music.volume));
            }

            if (music.isPlay()) {
                values.add(music(music, "BackgroundMusicPlay"));
            }

            if (music.isPause()) {
                values.add(music(music, "BackgroundMusicPause"));
            }

            return values;
        }
    }

    /**
     * Shared row builder for music commands that also carries device_name.
     */
    private static ContentValues music(MusicDevice music, String logic) {
        ContentValues value = of(music, music.device_id, logic);
        value.put("device_name", music.device_name);
        return value;
    }

    private static List<ContentValues> conditioner(ConditionerDevice conditioner) {
        // Off produces a single set_state "1" row. On always starts with set_state "2", then adds
        // mode, fan speed and temperature rows only when each is enabled or set.
        if (!conditioner.isPowerOn()) {
            return relayOff(conditioner);
        } else {
            ArrayList<ContentValues> values = new ArrayList<>(4);
            relayOn(values, conditioner);
            if (conditioner.isMode()) {
                relay(values, conditioner, "set_mode").put("mode", conditioner.mode);
            }
            if (conditioner.isSpeed()) {
                relay(values, conditioner, "set_fanspeed").put("fanspeed", conditioner.fan_speed);
            }
            if (conditioner.temperature > 0) {
                // Temperature is sent times ten, e.g. 24 becomes 240; zero or negative values are
                // skipped.
                relay(values, conditioner, "set_temperature").put("set_temperature", conditioner.temperature * 10);
            }
            return values;
        }
    }

    private static List<ContentValues> heating(HeatingDevice heating) {
        if (!heating.isPowerOn()) {
            return relayOff(heating);
        } else {
            ArrayList<ContentValues> values = new ArrayList<>(2);
            relayOn(values, heating);
            // Unlike the conditioner, heating always sends a temperature row, even for zero,
            // scaled by ten.
            relay(values, heating, "set_temperature").put("set_temperature", heating.temperature * 10);
            return values;
        }
    }

    private static List<ContentValues> ventilation(VentilationDevice ventilation) {
        if (!ventilation.isPowerOn()) {
            return relayOff(ventilation);
        } else {
            ArrayList<ContentValues> values = new ArrayList<>(2);
            relayOn(values, ventilation);
            // Fan speed is sent only when isSpeed() is true; otherwise the row list holds just the
            // power-on row.
            if (ventilation.isSpeed()) {
                relay(values, ventilation, "set_fanspeed").put("fanspeed", ventilation.fan_speed);
            }
            return values;
        }
    }

    private static List<ContentValues> dehumidify(DehumidifyDevice dehumidify) {
        if (!dehumidify.isPowerOn()) {
            return relayOff(dehumidify);
        } else {
            ArrayList<ContentValues> values = new ArrayList<>(2);
            relayOn(values, dehumidify);
            ContentValues value;
            // Sync devices use the fixed logic "set_humidity"; others embed the value in the name,
            // e.g. 50 gives "set_humidity_50". Both forms carry set_humidity.
            if (dehumidify.sync()) {
                value = relay(values, dehumidify, "set_humidity");
                value.put("set_humidity", dehumidify.set_humidity);
            } else {
                value = relay(values, dehumidify, "set_humidity_" + dehumidify.set_humidity);
                value.put("set_humidity", dehumidify.set_humidity);
            }
            return values;
        }
    }

    /**
     * The row is already in values when returned, so callers may still add keys to it.
     */
    private static ContentValues relayOn(List<ContentValues> values, RelayDevice relay) {
        ContentValues value = relay(values, relay, "set_state");
        value.put("state", "2");
        return value;
    }

    private static List<ContentValues> relayOff(RelayDevice relay) {
        ArrayList<ContentValues> values = new ArrayList<>(1);
        ContentValues value = relay(values, relay, "set_state");
        value.put("state", "1");
        return values;
    }

    /**
     * ctlrid is the device id as a string; slave_addr comes from PB and modbus_addr from
     * device_name. The row is appended before being returned, so chained put() calls change the
     * listed row.
     */
    private static <Relay extends RelayDevice> ContentValues relay(List<ContentValues> values, Relay relay,
                                                                   String logic) {
        ContentValues value = of(relay, String.valueOf(relay.device_id), logic);
        value.put("slave_addr", relay.PB);
        value.put("modbus_addr", relay.device_name);
        values.add(value);
        return value;
    }

    private static <D extends Device> ContentValues scene(D device, int scene) {
        // Scene rows use the fixed controller id "255" rather than the device's own id; the caller
        // supplies the scene number.
        ContentValues value = of(device, "255", "activate_scene_all");
        value.put("scene_number", scene);
        return value;
    }

    private static <D extends Device> ContentValues of(D device, int id, String logic) {
        return of(device, String.valueOf(id), logic);
    }

    /**
     * Every row gets ctlrid, logic, task "schedule", device alias and sync_type. interface is
     * added only when serial_port is non-empty.
     */
    private static <D extends Device> ContentValues of(D object, String ctlrid, String logic) {
        ContentValues kv = new ContentValues();
        kv.put("ctlrid", ctlrid);
        kv.put("logic", logic);
        kv.put("task", "schedule");
        if (!TextUtils.isEmpty(object.serial_port)) {
            kv.put("interface", object.serial_port);
        }
        kv.put("device", object.alias());
        kv.put("sync_type", object.sync_type);
        return kv;
    }

    /**
     * Each row is changed in place by adding room_id. Rows are joined with "%" and pairs with "&";
     * the flags keep a separator off the front, so two rows give "k=v&k=v%k=v&k=v". Key order
     * follows keySet iteration and is not sorted.
     */
    public static String fromKvs(Room room, List<ContentValues> values) {
        StringBuilder builder = new StringBuilder();
        boolean first = false;
        for (ContentValues object : values) {
            object.put("room_id", room.room_id);
            builder.append(first ? "%" : "");
            boolean firstKey = false;
            for (String key : object.keySet()) {
                builder.append(firstKey ? "&" : "");
                builder.append(key).append("=").append(object.getAsString(key));
                firstKey = true;
            }
            first = true;
        }
        return builder.toString();
    }
}
