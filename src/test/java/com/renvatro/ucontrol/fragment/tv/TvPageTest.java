/*
 * Opens the cable TV page for device 12 and checks three ways of sending a key: the volume-up
 * button, the digit 7 button and KeyObserver's channel-up broadcast. Each is read back with
 * command().
 */
package com.renvatro.ucontrol.fragment.tv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.fragment.KeyObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvPageTest extends DeviceHome {

    @Test
    public void theRemotesKeysAndThePanelsKeysReachTheGateway() {
        home(0, "\"cable_TV\":[{\"name\":\"TV\",\"device_id\":12,\"device_name\":6,\"sync_type\":1}]");
        open("cable_TV");
        click(view(R.id.ib_volume_add));
        JsonObject sent = command();
        assertEquals("CableTVdirectcontrol", sent.get("action").getAsString());
        assertEquals("volumeControl", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());

        click(view(R.id.tv_number_7));
        sent = command();
        assertEquals("channelNumber", sent.get("ac_action").getAsString());
        assertEquals(7, sent.get("cmd").getAsInt());

        shell.sendBroadcast(new Intent(KeyObserver.KEYCODE_CHANNELUP_T_DOWN));
        // Idling lets the broadcast receiver run before the command is read.
        idle();
        sent = command();
        assertEquals("channelControl", sent.get("ac_action").getAsString());
        assertEquals(1, sent.get("cmd").getAsInt());
    }
}
