package com.renvatro.ucontrol.fragment.ventilation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VentilationPageTest {

    @Test
    public void fanSpeedGoesToTheGatewayAndTheReportedOneIsShown() {
        DeviceHome home = new DeviceHome(0, "\"newWind\":[{\"name\":\"Fresh air\",\"device_id\":10,\"device_name\":4,\"sync_type\":1}]");
        home.open("newWind");
        DeviceHome.click(home.view(R.id.ll_high));
        JsonObject sent = home.command();
        assertEquals("setFanSpeed", sent.get("ac_action").getAsString());
        assertEquals(1, sent.get("cmd").getAsInt());

        home.push("42[\"updateStatus\",[{\"device_id\":10,\"device_name\":4,\"state\":2,\"mode\":1,\"fanspeed\":4}]]");
        assertTrue(home.view(R.id.iv_power).isSelected());
        assertTrue(home.view(R.id.ll_auto).isSelected());
    }
}
