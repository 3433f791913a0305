/*
 * Round-trips schedule logic lines. Stored devices of room 12 are decoded from the same JSON the
 * app was given, edited, turned into lines by LogicGenerate.toLogics, and decoded again by
 * LogicParser. The @Before step logs in, loads the two-room home and calls update with room 12,
 * and the tests build room 12's devices with device or channel so their ids match the stored ones.
 * found picks a read-back device by kind and id. Other tests check that lines of another room, or
 * lines the parser cannot read, survive regeneration, and that UScheduler keeps an entry's timing
 * fields through a save.
 */
package com.renvatro.ucontrol.models.schedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UDatabase;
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
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.ws.UJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A schedule event written by LogicGenerate and read back by LogicParser, against the room's stored devices. */
@RunWith(RobolectricTestRunner.class)
public class LogicCodecTest {
    /**
     * Room 12 has one or two devices of each kind. Lighting covers types 0 to 4, and types 2 and 4
     * name extra W/R/G/B and W/C channels. Curtain 21, the access control and the scene are listed
     * by curtain_id, access_id and scene_id instead of device_id, and found follows the same
     * fields.
     */
    private static final String DEVICES = "\"lighting\":[{\"device_id\":3,\"type\":0,\"channel\":[{\"device_id\":3,\"channel\":1,\"type\":0}]},"
            + "{\"device_id\":5,\"type\":1,\"channel\":[{\"device_id\":5,\"channel\":2,\"type\":1}]},"
            + "{\"device_id\":6,\"type\":2,\"channel\":[{\"device_id\":6,\"channel\":1,\"type\":2,\"Wchannel\":1,\"Rchannel\":2,\"Gchannel\":3,\"Bchannel\":4}]},"
            + "{\"device_id\":7,\"type\":3,\"channel\":[{\"device_id\":7,\"channel\":3,\"type\":3}]},"
            + "{\"device_id\":8,\"type\":4,\"channel\":[{\"device_id\":8,\"channel\":1,\"type\":4,\"Wchannel\":1,\"Cchannel\":2}]}],"
            + "\"curtain\":[{\"device_id\":20,\"index\":1,\"device_type\":1},{\"curtain_id\":21,\"index\":2,\"up\":31,\"down\":32}],"
            + "\"access_control_setting\":[{\"access_id\":2,\"on\":41,\"off\":42}],"
            + "\"conditioner\":[{\"device_id\":9,\"device_name\":1},{\"device_id\":10,\"device_name\":2,\"sync_type\":1}],"
            + "\"heating\":[{\"device_id\":11,\"device_name\":1}],"
            + "\"newWind\":[{\"device_id\":12,\"device_name\":1,\"sync_type\":1}],"
            + "\"dehumidification\":[{\"device_id\":13,\"device_name\":1}],"
            + "\"cable_TV\":[{\"device_id\":14,\"device_name\":1},{\"device_id\":15,\"device_name\":1,\"sync_type\":1,\"power_type\":1}],"
            + "\"bluRay\":[{\"device_id\":16,\"device_name\":1},{\"device_id\":17,\"device_name\":1,\"device_type\":1,\"extension\":[{\"extension_id\":1},{\"extension_id\":2}]}],"
            + "\"bg_music\":[{\"device_id\":18,\"device_name\":1},{\"device_id\":19,\"device_name\":2,\"sync_type\":1}],"
            + "\"display\":[{\"device_id\":22,\"device_name\":1,\"signalSource\":[{\"source_id\":1},{\"source_id\":2}]}],"
            + "\"amplifier\":[{\"device_id\":23,\"device_name\":1,\"sync_type\":1,\"power_type\":1,\"mute_type\":1}],"
            + "\"scene_setting\":[{\"scene_id\":5,\"name\":\"Movie\"}]";
    private static final Gson GSON = new Gson();
    /**
     * Room 1 reuses device id 3, so the room-1 test shows that lines are matched by room and not
     * by device id alone.
     */
    private final JsonObject home = JsonParser.parseString("{\"room\":[{\"room_id\":1,\"room_name\":\"Hall\","
            + "\"lighting\":[{\"device_id\":3,\"type\":0,\"channel\":[{\"device_id\":3,\"channel\":1,\"type\":0}]}]},"
            + "{\"room_id\":12,\"room_name\":\"Study\"," + DEVICES + "}]}").getAsJsonObject();

    @Before
    public void home() {
        // Logs in as acc, passes the home to UJsonParser under pi1 and Home, and then calls update
        // with room 12. The room-1 test calls update again with room 1 before it reads room 1.
        UConfig.with().whenLoginClick("acc", "acc");
        new UJsonParser(null).onLocalUiDataChanged("acc", "acc", "pi1", "Home", home);
        UConfig.with().update("pi1", 12, "Study");
    }

    /** The stored device of a kind in room 12, as the editor hands it on. */
    private <D> D device(String alias, int index, Class<D> type) {
        // Index 1 of the room array is room 12. Each call parses a new object with Gson, so edits
        // stay on the returned copy and never reach home.
        return GSON.fromJson(home.getAsJsonArray("room").get(1).getAsJsonObject().getAsJsonArray(alias).get(index), type);
    }

    private LightingChannel channel(int index) {
        // Each lighting device holds one channel, and indexes 0 to 4 give devices 3, 5, 6, 7 and
        // 8, with types 0 to 4.
        return device("lighting", index, Lighting.class).channel.get(0);
    }

    private static Room room(int id) {
        Room room = new Room();
        room.room_id = id;
        return room;
    }

    /**
     * Returns the first device of the class whose key equals id, or throws an AssertionError
     * naming the kind and id it could not find. Curtains take the larger of device_id and
     * curtain_id because curtain 20 is listed by device_id and curtain 21 by curtain_id, so both
     * are found. Kinds with no key of their own fall back to device_id from their Gson tree.
     */
    @SuppressWarnings("unchecked")
    private static <D extends Device> D found(List<Device> devices, Class<D> type, int id) {
        for (Device d : devices) {
            if (!type.isInstance(d)) continue;
            int key = d instanceof LightingChannel ? ((LightingChannel) d).device_id
                    : d instanceof Curtain ? Math.max(((Curtain) d).device_id, ((Curtain) d).curtain_id)
                    : d instanceof AccessControlSetting ? ((AccessControlSetting) d).access_id
                    : d instanceof Scene ? ((Scene) d).scene_id
                    : GSON.toJsonTree(d).getAsJsonObject().get("device_id").getAsInt();
            if (key == id) return (D) d;
        }
        throw new AssertionError("not read back: " + type.getSimpleName() + " " + id);
    }

    @Test
    public void everyDeviceKindComesBack() {
        List<Device> edited = new ArrayList<>();
        // There is one channel per lighting type. Relay, dimmer and type 3 carry a value, while
        // the RGBW and W/C channels carry 4 and 2 colour levels.
        LightingChannel relay = channel(0), dimmer = channel(1), rgbw = channel(2), type3 = channel(3), wc = channel(4);
        relay.value = "1";
        dimmer.value = "60";
        rgbw.colors = new int[]{80, 255, 0, 10};
        type3.value = "40";
        wc.colors = new int[]{70, 30};
        // Curtain 20 also gets a motor position of 50, which is checked apart from its value.
        Curtain gliss = device("curtain", 0, Curtain.class), scened = device("curtain", 1, Curtain.class);
        gliss.value = "1";
        gliss.motor_position = 50;
        scened.value = "1";
        AccessControlSetting door = device("access_control_setting", 0, AccessControlSetting.class);
        door.value = "1";
        Conditioner sync = device("conditioner", 0, Conditioner.class), plain = device("conditioner", 1, Conditioner.class);
        sync.power = 1; sync.mode = 2; sync.fan_speed = 3; sync.temperature = 24;
        plain.power = 1; plain.mode = 1; plain.fan_speed = 2; plain.temperature = 26;
        Heating heating = device("heating", 0, Heating.class);
        heating.power = 1; heating.temperature = 22;
        Ventilation wind = device("newWind", 0, Ventilation.class);
        wind.power = 1; wind.fan_speed = 3;
        Dehumidify dry = device("dehumidification", 0, Dehumidify.class);
        dry.power = 1; dry.set_humidity = 55;
        CableTV tvSync = device("cable_TV", 0, CableTV.class), tv = device("cable_TV", 1, CableTV.class);
        tvSync.power = 1;
        tv.power = 1; tv.channelNum = "125";
        BluRay player = device("bluRay", 0, BluRay.class), extension = device("bluRay", 1, BluRay.class);
        player.power = 1; player.mute = 1;
        // Only the second of device 17's two extensions is selected, so the read-back must keep
        // both that selection and the unselected first extension.
        extension.extension.get(1).isSelected = true;
        Music musicSync = device("bg_music", 0, Music.class), music = device("bg_music", 1, Music.class);
        musicSync.power = 2; musicSync.volume = 40; musicSync.play = 1;
        music.power = 2; music.volume = 30;
        Display display = device("display", 0, Display.class);
        display.power = 1; display.mute = 1; display.volume = 20;
        // In the same way, only the display's second source is selected.
        display.signalSource.get(1).isSelected = true;
        Amplifier amplifier = device("amplifier", 0, Amplifier.class);
        amplifier.power = 1; amplifier.volume = 15;
        // The scene is added without edits, and only its name is checked when it comes back.
        Scene scene = device("scene_setting", 0, Scene.class);
        // There are 22 devices in all, and the last assertion needs the same count back, so the
        // parser must return exactly one device per edited one.
        edited.addAll(Arrays.asList(relay, dimmer, rgbw, type3, wc, gliss, scened, door, sync, plain, heating, wind, dry,
                tvSync, tv, player, extension, musicSync, music, display, amplifier, scene));

        Entry entry = Entry.of();
        // Fills entry.logics for room 12, and the parser then reads the lines against room 12.
        LogicGenerate.toLogics(room(12), entry, edited);
        List<Device> back = new LogicParser(12, entry).parse();

        assertEquals("1", found(back, LightingChannel.class, 3).value);
        assertEquals("60", found(back, LightingChannel.class, 5).value);
        assertArrayEquals(new int[]{80, 255, 0, 10}, found(back, LightingChannel.class, 6).colors);
        assertEquals("40", found(back, LightingChannel.class, 7).value);
        assertArrayEquals(new int[]{70, 30}, found(back, LightingChannel.class, 8).colors);
        assertEquals("1", found(back, Curtain.class, 20).value);
        assertEquals(50, found(back, Curtain.class, 20).motor_position);
        assertEquals("1", found(back, Curtain.class, 21).value);
        assertEquals("1", found(back, AccessControlSetting.class, 2).value);
        Conditioner c = found(back, Conditioner.class, 9);
        assertEquals(Arrays.asList(1, 2, 3, 24), Arrays.asList(c.power, c.mode, c.fan_speed, c.temperature));
        c = found(back, Conditioner.class, 10);
        assertEquals(Arrays.asList(1, 1, 2, 26), Arrays.asList(c.power, c.mode, c.fan_speed, c.temperature));
        assertEquals(22, found(back, Heating.class, 11).temperature);
        assertEquals(3, found(back, Ventilation.class, 12).fan_speed);
        assertEquals(1, found(back, Ventilation.class, 12).power);
        assertEquals(55, found(back, Dehumidify.class, 13).set_humidity);
        assertEquals(1, found(back, CableTV.class, 14).power);
        assertEquals("125", found(back, CableTV.class, 15).channelNum);
        assertEquals(1, found(back, BluRay.class, 16).mute);
        assertTrue(found(back, BluRay.class, 17).extension.get(1).isSelected);
        assertFalse(found(back, BluRay.class, 17).extension.get(0).isSelected);
        Music m = found(back, Music.class, 18);
        assertEquals(Arrays.asList(2, 40, 1), Arrays.asList(m.power, m.volume, m.play));
        m = found(back, Music.class, 19);
        assertEquals(Arrays.asList(2, 30), Arrays.asList(m.power, m.volume));
        Display d = found(back, Display.class, 22);
        assertEquals(Arrays.asList(1, 1, 20), Arrays.asList(d.power, d.mute, d.volume));
        assertTrue(d.signalSource.get(1).isSelected);
        Amplifier a = found(back, Amplifier.class, 23);
        // The amplifier's mute was never set, and it is expected back as 0.
        assertEquals(Arrays.asList(1, 0, 15), Arrays.asList(a.power, a.mute, a.volume));
        assertEquals("Movie", found(back, Scene.class, 5).name);
        assertEquals(edited.size(), back.size());
    }

    @Test
    public void linesOfRoomTwelveStayOutOfRoomOne() {
        LightingChannel light = channel(0);
        light.value = "1";
        Entry entry = Entry.of();
        LogicGenerate.toLogics(room(12), entry, new ArrayList<>(Arrays.asList(light)));
        // The single line generated for room 12, kept to compare after room 1 saves.
        String roomTwelve = entry.logics.get(0);

        UConfig.with().update("pi1", 1, "Hall");
        // An entry that has lines, none of them for room 1, parses to an empty list rather than
        // null.
        assertTrue(new LogicParser(1, entry).parse().isEmpty());
        // room 1 saves its own light: the line of room 12 is kept as it was
        LightingChannel hall = GSON.fromJson(home.getAsJsonArray("room").get(0).getAsJsonObject()
                .getAsJsonArray("lighting").get(0), Lighting.class).channel.get(0);
        hall.value = "0";
        LogicGenerate.toLogics(room(1), entry, new ArrayList<>(Arrays.asList(hall)));
        // Two lines are expected: the room-12 line unchanged at index 0, and room 1's at index 1,
        // with room_id=1 and single_chn_off for the value "0".
        assertEquals(2, entry.logics.size());
        assertEquals(roomTwelve, entry.logics.get(0));
        assertTrue(entry.logics.get(1).contains("room_id=1") && entry.logics.get(1).contains("single_chn_off"));
    }

    @Test
    public void unreadableLinesAreKeptNotFatal() {
        Entry entry = Entry.of();
        entry.logics.add("ctlrid=3&logic=single_chn_on&room_id=12");
        entry.logics.add("garbage&room_id=12");
        // Neither line gives a device for room 12, so the result is empty, not null.
        assertTrue(new LogicParser(12, entry).parse().isEmpty());
        // Regenerating room 12 with no devices leaves both unreadable lines in place, in their
        // order.
        LogicGenerate.toLogics(room(12), entry, new ArrayList<>());
        assertEquals(Arrays.asList("ctlrid=3&logic=single_chn_on&room_id=12", "garbage&room_id=12"), entry.logics);

        // A fresh entry with no lines at all parses to null, unlike the empty list above.
        assertNull(new LogicParser(12, Entry.of()).parse());
    }

    @Test
    public void scheduleFileKeepsEntriesAndLines() {
        Scheduler scheduler = Scheduler.of();
        Entry entry = Entry.of();
        entry.name = "Wake";
        // The timing fields get non-default values, a sunset timebase with offset -30 and a
        // day-flags string, so the read-back shows that each one is stored.
        entry.timebase = Entry.TIMEBASE_SUNSET;
        entry.time_offset = -30;
        entry.day_flags = "XXXXX--";
        LightingChannel dimmer = channel(1);
        dimmer.value = "60";
        LogicGenerate.toLogics(room(12), entry, new ArrayList<>(Arrays.asList(dimmer)));
        scheduler.entries.add(entry);

        // save writes the scheduler and parse reads it back as a new Scheduler. The entry's logic
        // lines come back with it, as the last check on dimmer 5 shows.
        assertTrue(UScheduler.save(scheduler));
        Scheduler read = UScheduler.parse();

        assertEquals(1, read.entries.size());
        Entry back = read.entries.get(0);
        assertEquals(Arrays.asList("Wake", Entry.TIMEBASE_SUNSET, -30, "XXXXX--"),
                Arrays.asList(back.name, back.timebase, back.time_offset, back.day_flags));
        assertEquals("60", found(new LogicParser(12, back).parse(), LightingChannel.class, 5).value);
    }
}
