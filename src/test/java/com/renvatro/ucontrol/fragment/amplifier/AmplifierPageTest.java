package com.renvatro.ucontrol.fragment.amplifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmplifierPageTest extends DeviceHome {

    @Test
    public void powerGoesToTheGatewayAndTheReportedStateIsShown() {
        home(0, "\"amplifier\":[{\"name\":\"Amp\",\"device_id\":15,\"device_name\":9,\"sync_type\":1,\"power_type\":1,\"mute_type\":1,\"volume_type\":1,\"mute\":2,\"volume\":40}]");
        open("amplifier");
        View power = view(R.id.ib_power);
        click(power);
        JsonObject sent = command();
        assertEquals("amplifierdirectcontrol", sent.get("action").getAsString());
        assertEquals("onoff", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());
        // the gateway's state: on, muted
        assertTrue(power.isSelected());
        assertTrue(view(R.id.ib_mute).isSelected());
    }
}
