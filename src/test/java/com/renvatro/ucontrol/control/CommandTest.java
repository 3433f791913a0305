/*
 * Calls the static command builders for each device model directly and checks the Gson JsonObject
 * each one returns. Most checks go through assertCommand on the action, ac_action, definition and
 * cmd fields. Separate asserts cover device id, interface, channel, mode and the rules by which a
 * power code is kept or replaced.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.Common;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.Ventilation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The command JSON that the control builders make for each kind of device. */
@RunWith(RobolectricTestRunner.class)
public class CommandTest {

    /**
     * Gson's get returns null for a missing key, so an absent field fails here with a
     * NullPointerException rather than an assertion message.
     */
    private static void assertCommand(JsonObject json, String action, String acAction, String definition, int cmd) {
        assertEquals(action, json.get("action").getAsString());
        assertEquals(acAction, json.get("ac_action").getAsString());
        assertEquals(definition, json.get("definition").getAsString());
        assertEquals(cmd, json.get("cmd").getAsInt());
    }

    @Test
    public void conditionerVentilationAndHeating() {
        Conditioner conditioner = new Conditioner();
        conditioner.device_id = 7;
        conditioner.serial_port = "COM2";
        // Power on is sent as cmd 2 and off as cmd 1. device_id is copied over, and serial_port
        // goes out as "interface".
        JsonObject on = UConditioner.conditionerOn(conditioner);
        assertCommand(on, "acdirectcontrol", "onoff", "airconPowerControl", 2);
        assertEquals(7, on.get("device_id").getAsInt());
        assertEquals("COM2", on.get("interface").getAsString());
        assertEquals(1, UConditioner.conditionerOff(conditioner).get("cmd").getAsInt());
        // With the default mode_flag there is no "mode" key. With mode_flag 1 the stored mode,
        // here 3, is added.
        assertFalse(UConditioner.temperature2(conditioner, 24).has("mode"));
        conditioner.mode_flag = 1;
        conditioner.mode = 3;
        assertEquals(3, UConditioner.temperature2(conditioner, 24).get("mode").getAsInt());

        Ventilation relay = new Ventilation();
        // A ventilation of device_type 2 on channel 4 produces a lighting command with cmd "on"
        // and channel 4, not an air-conditioning one.
        relay.device_type = 2;
        relay.channel = 4;
        JsonObject light = UConditioner.ventilationOn(relay);
        assertEquals("lightControl", light.get("definition").getAsString());
        assertEquals("on", light.get("cmd").getAsString());
        assertEquals(4, light.get("channel").getAsInt());

        Heating heating = new Heating();
        assertCommand(UHeating.heatingOff(heating), "acdirectcontrol", "onoff", "heatingPowerControl", 1);
    }

    @Test
    public void avDevicesReplacePowerCodeWhenOnlyTogglable() {
        Amplifier amplifier = new Amplifier();
        // With sync_type 1 and power_type 1, the requested 2 is kept. With power_type 0 it becomes
        // 0. With sync_type 0 the 2 is kept whatever power_type is.
        amplifier.sync_type = 1;
        amplifier.power_type = 1;
        assertCommand(UAmplifier.powerCommand(amplifier, 2), "amplifierdirectcontrol", "onoff", "amplifierPowerControl", 2);
        amplifier.power_type = 0;
        assertEquals(0, UAmplifier.powerCommand(amplifier, 2).get("cmd").getAsInt());
        amplifier.sync_type = 0;
        assertEquals(2, UAmplifier.powerCommand(amplifier, 2).get("cmd").getAsInt());

        // Read from JSON holding only sync_type, so power_type keeps its default and the code
        // becomes 0 until power_type is set to 1.
        Display display = new Gson().fromJson("{\"sync_type\":1}", Display.class);
        assertEquals(0, UDisplay.powerCommand(display, 2).get("cmd").getAsInt());
        display.power_type = 1;
        assertEquals("displayPowerControl", UDisplay.powerCommand(display, 2).get("definition").getAsString());
        assertEquals(2, UDisplay.powerCommand(display, 2).get("cmd").getAsInt());

        BluRay bluRay = new BluRay();
        bluRay.sync_type = 1;
        bluRay.power_type = 1;
        // The Blu-ray takes no code: cmd follows its current power state, 2 when power is 1 and 1
        // when power is 0.
        bluRay.power = 1;
        assertEquals(2, UBluRay.bluRayPower(bluRay).get("cmd").getAsInt());
        bluRay.power = 0;
        assertEquals(1, UBluRay.bluRayPower(bluRay).get("cmd").getAsInt());
    }

    @Test
    public void musicPowerPlayAndVolume() {
        Music music = new Music();
        music.device_id = 2;
        music.device_name = 5;
        // The action name starts with a capital M for music.
        assertCommand(UMusic.musicPowerOn(music), "Musicdirectcontrol", "onoff", "musicPowerControl", 2);
        assertCommand(UMusic.musicPlay(music, 3), "Musicdirectcontrol", "playControl", "musicPlayControl", 3);
        assertEquals("volumeControl", UMusic.musicVolume(music, 1).get("ac_action").getAsString());
        // With the default device_type, adding volume sends an absolute setVolume with cmd 40.
        // With device_type 1, subtracting sends a one-step volumeControl with cmd 1 instead.
        JsonObject absolute = UMusic.volumeAddCommand(music, 40);
        assertCommand(absolute, "Musicdirectcontrol", "setVolume", "musicSetVolumeControl", 40);
        music.device_type = 1;
        JsonObject step = UMusic.volumeSubtractCommand(music, 40);
        assertEquals(1, step.get("cmd").getAsInt());
        assertEquals("volumeControl", step.get("ac_action").getAsString());
    }

    @Test
    public void lightingAndGeneralPurpose() {
        // lightOff(3, 2, 1) yields channel 2 and sync_type 1. The first argument is not checked
        // here.
        JsonObject light = ULighting.lightOff(3, 2, 1);
        assertEquals("directcontrol", light.get("action").getAsString());
        assertEquals("lightControl", light.get("definition").getAsString());
        assertEquals("off", light.get("cmd").getAsString());
        assertEquals(2, light.get("channel").getAsInt());
        assertEquals(1, light.get("sync_type").getAsInt());

        // For a "digital" Common, the value 2 goes under the key named by its digital field
        // ("DO1"). No "interface" key is added.
        Common common = new Gson().fromJson("{\"device_id\":9,\"digital\":\"DO1\",\"ac_action\":\"digital\"}", Common.class);
        JsonObject json = UCommon.command(common, 2);
        assertEquals(2, json.get("DO1").getAsInt());
        assertEquals(9, json.get("device_id").getAsInt());
        assertFalse(json.has("interface"));
    }
}
