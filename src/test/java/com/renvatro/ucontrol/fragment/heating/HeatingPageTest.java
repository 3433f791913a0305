/*
 * Covers three heating setups. A thermostat's power button sends heatingPowerControl and the page
 * shows the reported 25 degrees. A relay with device_type 2 has a button that follows the
 * gateway's echo of a lightControl command on its channel. A sync_type 0 floor has its power set
 * by a pushed panel command, and that state must still show after 15 seconds pass with no report.
 */
package com.renvatro.ucontrol.fragment.heating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeatingPageTest extends DeviceHome {

    @Test
    public void powerGoesToTheGatewayAndTheReportedTemperatureIsShown() {
        // set_temperature 250 is shown as 25, in tenths of a degree.
        home(0, "\"heating\":[{\"name\":\"Floor\",\"device_id\":6,\"device_name\":2,\"sync_type\":1,\"min_temper\":5,\"max_temper\":35,\"set_temperature\":250}]");
        open("heating");
        click(view(R.id.btn_power));
        JsonObject sent = command();
        assertEquals("heatingPowerControl", sent.get("definition").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());
        // the gateway's state of the floor: on, at 25 degrees
        assertEquals("25", ((TextView) view(R.id.tv_temp)).getText().toString());
        assertTrue(view(R.id.btn_power).isSelected());
    }

    @Test
    public void aRelayFollowsTheGatewaysEchoOfItsChannel() {
        home(0, "\"heating\":[{\"name\":\"Relay\",\"device_id\":7,\"device_name\":3,\"device_type\":2,\"channel\":2,\"sync_type\":1}]");
        open("heating");
        View power = view(R.id.btn_power);
        click(power);
        JsonObject sent = command();
        // A relay takes the strings on and off as cmd, not the numbers the thermostat case sends.
        assertEquals("on", sent.get("cmd").getAsString());
        assertEquals(2, sent.get("channel").getAsInt());
        assertTrue(power.isSelected());

        // An echo for device 7 on channel 2 with cmd off deselects the button, although the page
        // itself sent nothing.
        push("42[\"sendCommand\",{\"device_id\":7,\"channel\":2,\"cmd\":\"off\",\"action\":\"directcontrol\",\"definition\":\"lightControl\"}]");
        assertFalse(power.isSelected());
    }

    @Test
    public void aPanelsPowerReplyStaysShownWhenTheWaitRunsOut() {
        // This setup shows power on iv_power rather than btn_power.
        home(1, "\"heating\":[{\"name\":\"Floor\",\"device_id\":6,\"device_name\":2,\"sync_type\":0,\"min_temper\":5,\"max_temper\":35}]");
        open("heating");
        // the wall panel switches the floor on
        push("42[\"sendCommand\",{\"device_name\":2,\"device_id\":6,\"cmd\":2,\"ac_action\":\"onoff\",\"action\":\"acdirectcontrol\"}]");
        assertTrue(view(R.id.iv_power).isSelected());
        // no report follows: the page redraws from what it knows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(view(R.id.iv_power).isSelected());
    }
}
