/*
 * Checks that the dehumidifier's power button sends onoff with cmd 2 and that the page shows the
 * set_humidity of 60. An updateStatus push with state 1 must then deselect the power button.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DehumidifyPageTest extends DeviceHome {

    @Test
    public void powerGoesToTheGatewayAndTheReportedHumidityIsShown() {
        home(0, "\"dehumidification\":[{\"name\":\"Dryer\",\"device_id\":11,\"device_name\":5,\"sync_type\":1,\"min_dehumidify\":40,\"max_dehumidify\":80,\"set_humidity\":60}]");
        open("dehumidification");
        click(view(R.id.iv_power));
        JsonObject sent = command();
        assertEquals("onoff", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());
        // the gateway's state: on, keeping 60 %
        assertEquals("60", ((TextView) view(R.id.tv_dehumidify)).getText().toString());
        // The report carries the same device_id and device_name as the entry, so the page applies
        // it to the unit shown. state 1 leaves the power button unselected.
        push("42[\"updateStatus\",[{\"device_id\":11,\"device_name\":5,\"state\":1,\"set_humidity\":60}]]");
        assertFalse(view(R.id.iv_power).isSelected());
    }
}
