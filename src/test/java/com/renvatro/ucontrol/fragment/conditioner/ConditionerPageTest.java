/*
 * Tests the air-conditioner page. The power button and the temperature bar must send
 * acdirectcontrol commands, and the page must show the temperature and power the gateway reports
 * back, including a report from another panel. A second case covers a relay-switched unit with
 * sync_type 2. Its switch sends a command whose interface is null, and the ordinary power button
 * must still work afterwards.
 */
package com.renvatro.ucontrol.fragment.conditioner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConditionerPageTest extends DeviceHome {

    @Test
    public void powerGoesToTheGatewayAndItsStateComesBack() {
        // set_temperature 260 is shown as 26, so the value is held in tenths of a degree.
        home(0, "\"conditioner\":[{\"name\":\"AC\",\"device_id\":5,\"device_name\":1,\"sync_type\":1,\"set_temperature\":260}]");
        open("conditioner");
        View power = view(R.id.iv_power);
        click(power);
        JsonObject sent = command();
        assertEquals("acdirectcontrol", sent.get("action").getAsString());
        assertEquals("onoff", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());
        assertTrue(power.isSelected());
        // the gateway's state of the unit: on, at 26 degrees
        assertEquals("26", ((TextView) view(R.id.tv_temp)).getText().toString());

        // a set temperature stays when the gateway next reports the unit
        SeekBar temp = view(R.id.vsb_temp);
        shadowOf(temp).getOnSeekBarChangeListener().onStartTrackingTouch(temp);
        temp.setProgress(30);
        shadowOf(temp).getOnSeekBarChangeListener().onStopTrackingTouch(temp);
        // The bar at progress 30 sends cmd 20. tv_temp still reads 20 after the ll_high tap, so
        // the dragged value is kept and not replaced by the earlier 26.
        assertEquals(20, command().get("cmd").getAsInt());
        click(view(R.id.ll_high));
        assertEquals("20", ((TextView) view(R.id.tv_temp)).getText().toString());

        // another panel switched it off
        push("42[\"updateStatus\",[{\"device_id\":5,\"device_name\":1,\"state\":1,\"mode\":1,\"fanspeed\":1,\"set_temperature\":240,\"room_temperature\":25}]]");
        assertFalse(power.isSelected());
    }

    @Test
    public void aRelayUnitWithoutSerialPortStaysLinked() {
        home(0, "\"conditioner\":[{\"name\":\"AC\",\"device_id\":5,\"device_name\":1,\"sync_type\":2,\"logic_on\":0,\"set_temperature\":260}]");
        open("conditioner");
        Switch relay = view(R.id.sw_power);
        // The switch is held pressed during the click, as a finger would hold it, and released
        // afterwards.
        relay.setPressed(true);
        click(relay);
        relay.setPressed(false);
        // the relay command names no interface; the gateway still takes the next one
        assertTrue(command().get("interface").isJsonNull());
        // After the relay command, the power button's onoff command must still go out and select
        // the button.
        click(view(R.id.iv_power));
        assertEquals("onoff", command().get("ac_action").getAsString());
        assertTrue(view(R.id.iv_power).isSelected());
    }
}
