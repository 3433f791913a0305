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
public class VentilationPageTest extends DeviceHome {

    @Test
    public void fanSpeedGoesToTheGatewayAndTheReportedOneIsShown() {
        home(0, "\"newWind\":[{\"name\":\"Fresh air\",\"device_id\":10,\"device_name\":4,\"sync_type\":1}]");
        open("newWind");
        click(view(R.id.ll_high));
        JsonObject sent = command();
        assertEquals("setFanSpeed", sent.get("ac_action").getAsString());
        assertEquals(1, sent.get("cmd").getAsInt());

        push("42[\"updateStatus\",[{\"device_id\":10,\"device_name\":4,\"state\":2,\"mode\":1,\"fanspeed\":4}]]");
        assertTrue(view(R.id.iv_power).isSelected());
        assertTrue(view(R.id.ll_auto).isSelected());
    }
}
