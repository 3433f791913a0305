/*
 * Opens the display page with home called with 1 as its first argument. The OK key must send a
 * displaydirectcontrol command defined as displayMenuControl@confirm, and the screen's reported
 * state 2 must show power selected.
 */
package com.renvatro.ucontrol.fragment.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayPageTest extends DeviceHome {

    @Test
    public void confirmGoesToTheGatewayAndTheReportedPowerIsShown() {
        home(1, "\"display\":[{\"name\":\"Screen\",\"device_id\":16,\"device_name\":10,\"sync_type\":1,\"power_type\":1,\"mute_type\":1,\"state\":2}]");
        open("display");
        click(view(R.id.tv_ok));
        assertEquals("displaydirectcontrol", command().get("action").getAsString());
        assertEquals("displayMenuControl@confirm", command().get("definition").getAsString());
        // the gateway's state of the screen: on
        assertTrue(view(R.id.ib_power).isSelected());
    }
}
