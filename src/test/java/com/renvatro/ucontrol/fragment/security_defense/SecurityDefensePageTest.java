package com.renvatro.ucontrol.fragment.security_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecurityDefensePageTest {

    /** The gateway's encoding of a status text for a device: the same keystream XOR that decodes it. */
    private static String encrypted(int deviceId, String plain) {
        return Base64.getEncoder().encodeToString(SecurityDefenseItemFragment.decryptMode(deviceId, plain.getBytes()));
    }

    @Test
    public void armingGoesToTheGatewayAndTheReportedPartitionStateIsShown() {
        DeviceHome home = new DeviceHome(0, "\"defense\":[{\"device_id\":9,\"device_name\":\"Alarm\",\"interface\":\"COM1\","
                + "\"partition\":[{\"partition_id\":\"1\",\"partition_name\":\"Home\",\"zone\":[{\"zone_id\":\"1\",\"zone_name\":\"Door\"}]}]}]");
        home.open("defense");
        View arm = home.view(R.id.v_defense);
        DeviceHome.click(arm);
        JsonObject sent = home.command();
        assertEquals("security_systemdirectcontrol", sent.get("action").getAsString());
        assertEquals("arm", sent.get("ac_action").getAsString());
        assertEquals("1", sent.get("cmd").getAsString());
        assertTrue(arm.isSelected());

        // the panel reports the partition disarmed
        String data = encrypted(9, "\"system\":\"1111111111111111\",\"partition1\":\"1111111\"");
        home.push("42[\"updateStatus\",[{\"category\":\"security\",\"device_id\":9,\"interface\":\"COM1\",\"encrypted_data\":\"" + data + "\"}]]");
        assertFalse(arm.isSelected());
    }
}
