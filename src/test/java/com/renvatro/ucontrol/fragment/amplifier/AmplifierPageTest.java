/*
 * Drives the amplifier page inside the DeviceHome harness. A home with one amplifier is loaded and
 * its page opened. Taps on power and mute and a drag of the volume bar are each checked against
 * the JSON command they produce and against the state the page then shows.
 */
package com.renvatro.ucontrol.fragment.amplifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmplifierPageTest extends DeviceHome {

    @Test
    public void powerGoesToTheGatewayAndTheReportedStateIsShown() {
        // The amplifier starts with mute 2 and volume 40. After one power tap both power and mute
        // are expected selected, so the page shows the gateway's reported state and not only the
        // button that was tapped.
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

        // the volume set and the mute lifted stay in the gateway's next report
        SeekBar volume = view(R.id.sb_progress);
        // The start and stop tracking callbacks bracket setProgress as a real drag would. Volume
        // is checked as 70 after the mute tap and again after the next power report, so the
        // dragged value must outlive both reports.
        shadowOf(volume).getOnSeekBarChangeListener().onStartTrackingTouch(volume);
        volume.setProgress(70);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        click(view(R.id.ib_mute));
        // Lifting the mute sends cmd 1, where the power tap sent 2.
        assertEquals(1, command().get("cmd").getAsInt());
        assertEquals(70, volume.getProgress());
        click(power);
        assertFalse(view(R.id.ib_mute).isSelected());
        assertEquals(70, volume.getProgress());
    }
}
