package com.renvatro.ucontrol.fragment.heating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeatingPageTest {

    @Test
    public void powerGoesToTheGatewayAndTheReportedTemperatureIsShown() {
        DeviceHome home = new DeviceHome(0, "\"heating\":[{\"name\":\"Floor\",\"device_id\":6,\"device_name\":2,\"sync_type\":1,\"min_temper\":5,\"max_temper\":35}]");
        home.open("heating");
        DeviceHome.click(home.view(R.id.btn_power));
        JsonObject sent = home.command();
        assertEquals("heatingPowerControl", sent.get("definition").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());

        home.push("42[\"updateStatus\",[{\"device_id\":6,\"device_name\":2,\"set_temperature\":250,\"state\":2}]]");
        assertEquals("25", ((TextView) home.view(R.id.tv_temp)).getText().toString());
        assertTrue(home.view(R.id.btn_power).isSelected());
    }

    @Test
    public void aRelayFollowsTheGatewaysEchoOfItsChannel() {
        DeviceHome home = new DeviceHome(0, "\"heating\":[{\"name\":\"Relay\",\"device_id\":7,\"device_name\":3,\"device_type\":2,\"channel\":2,\"sync_type\":1}]");
        home.open("heating");
        View power = home.view(R.id.btn_power);
        DeviceHome.click(power);
        JsonObject sent = home.command();
        assertEquals("on", sent.get("cmd").getAsString());
        assertEquals(2, sent.get("channel").getAsInt());
        assertTrue(power.isSelected());

        home.push("42[\"sendCommand\",{\"device_id\":7,\"channel\":2,\"cmd\":\"off\",\"action\":\"directcontrol\",\"definition\":\"lightControl\"}]");
        assertFalse(power.isSelected());
    }
}
