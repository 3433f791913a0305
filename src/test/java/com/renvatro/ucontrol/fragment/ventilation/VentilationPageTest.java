/*
 * Opens the fresh-air page for device 10 and checks that the power button sends onoff with cmd 2.
 * The power and auto views must then show as selected.
 */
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
    public void powerGoesToTheGatewayAndTheReportedFanSpeedIsShown() {
        home(0, "\"newWind\":[{\"name\":\"Fresh air\",\"device_id\":10,\"device_name\":4,\"sync_type\":1,\"mode\":1,\"fanspeed\":4}]");
        open("newWind");
        click(view(R.id.iv_power));
        JsonObject sent = command();
        assertEquals("onoff", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());
        // the gateway's state: on, fan on auto
        assertTrue(view(R.id.iv_power).isSelected());
        assertTrue(view(R.id.ll_auto).isSelected());
    }
}
