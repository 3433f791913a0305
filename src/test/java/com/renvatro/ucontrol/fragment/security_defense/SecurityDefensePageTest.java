package com.renvatro.ucontrol.fragment.security_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecurityDefensePageTest extends DeviceHome {

    /** The gateway's encoding of a status text for a device: the same keystream XOR that decodes it. */
    private static String encrypted(int deviceId, String plain) {
        return Base64.getEncoder().encodeToString(SecurityDefenseItemFragment.decryptMode(deviceId, plain.getBytes()));
    }

    /** The partition's arm switch (the headers hold views of the same id, without a handler). */
    private static View partitionSwitch(View view) {
        if (view.getId() == R.id.v_defense && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = partitionSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void armingGoesToTheGatewayAndTheReportedPartitionStateIsShown() {
        home(0, "\"defense\":[{\"device_id\":9,\"device_name\":\"Alarm\",\"interface\":\"COM1\","
                + "\"partition\":[{\"partition_id\":\"1\",\"partition_name\":\"Home\",\"zone\":[{\"zone_id\":\"1\",\"zone_name\":\"Door\"}]}]}]");
        open("defense");
        View arm = partitionSwitch(view(R.id.sv_security));
        click(arm);
        JsonObject sent = command();
        assertEquals("security_systemdirectcontrol", sent.get("action").getAsString());
        assertEquals("arm", sent.get("ac_action").getAsString());
        assertEquals("1", sent.get("cmd").getAsString());
        assertTrue(arm.isSelected());

        // the panel reports the partition disarmed
        String data = encrypted(9, "\"system\":\"1111111111111111\",\"partition1\":\"1111111\"");
        push("42[\"updateStatus\",[{\"category\":\"security\",\"device_id\":9,\"interface\":\"COM1\",\"encrypted_data\":\"" + data + "\"}]]");
        assertFalse(arm.isSelected());
    }
}
