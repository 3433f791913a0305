/*
 * Exercises the alarm panel page for one panel, device 9 on COM1, which has one partition. Arming
 * sends a direct-control command, status pushed as encrypted_data sets the partition switch, and
 * with the finger setting on a disarm waits for SecurityValidateActivity to return RESULT_OK.
 * report and encrypted build those status pushes, and partitionSwitch finds the one switch that
 * reacts to clicks. The last test round-trips a SecurityDefense through a Parcel and uses no page.
 */
package com.renvatro.ucontrol.fragment.security_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.e.library.utils.ESPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.security.SecurityValidateActivity;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.models.device.SecurityDefense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecurityDefensePageTest extends DeviceHome {

    /** The gateway's encoding of a status text for a device: the same keystream XOR that decodes it. */
    private static String encrypted(int deviceId, String plain) {
        // The XOR output is Base64 encoded so it can travel inside the frame's encrypted_data
        // string.
        return Base64.getEncoder().encodeToString(SecurityDefenseItemFragment.decryptMode(deviceId, plain.getBytes()));
    }

    /** The partition's arm switch (the headers hold views of the same id, without a handler). */
    private static View partitionSwitch(View view) {
        // Searches depth-first with children in order, and the first v_defense view that has a
        // click handler wins. It returns null when there is none, and a click on that result would
        // then fail.
        if (view.getId() == R.id.v_defense && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = partitionSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Partition and zone ids are strings here, and the commands' cmd value "1" matches the
     * partition id.
     */
    private static final String ALARM = "\"defense\":[{\"device_id\":9,\"device_name\":\"Alarm\",\"interface\":\"COM1\","
            + "\"partition\":[{\"partition_id\":\"1\",\"partition_name\":\"Home\",\"zone\":[{\"zone_id\":\"1\",\"zone_name\":\"Door\"}]}]}]";

    private void report(String partition) {
        // Only partition1 is reported, next to a fixed system field. The tests show "1111112"
        // selecting the switch and "1111111" clearing it.
        String data = encrypted(9, "\"system\":\"1111111111111111\",\"partition1\":\"" + partition + "\"");
        push("42[\"updateStatus\",[{\"category\":\"security\",\"device_id\":9,\"interface\":\"COM1\",\"encrypted_data\":\"" + data + "\"}]]");
    }

    @Test
    public void armingGoesToTheGatewayAndTheReportedPartitionStateIsShown() {
        home(0, ALARM);
        open("defense");
        View arm = partitionSwitch(view(R.id.sv_security));
        click(arm);
        JsonObject sent = command();
        assertEquals("security_systemdirectcontrol", sent.get("action").getAsString());
        assertEquals("arm", sent.get("ac_action").getAsString());
        assertEquals("1", sent.get("cmd").getAsString());
        // The switch turns selected as soon as it is clicked, before any report arrives.
        assertTrue(arm.isSelected());

        // the panel reports the partition disarmed
        report("1111111");
        assertFalse(arm.isSelected());
    }

    @Test
    public void disarmingWaitsForAPassedSecurityCheck() {
        // Set before home and open, so the page starts with the finger setting on.
        ESPUtils.setboolean(RuntimeEnvironment.getApplication(), "finger", true);
        home(0, ALARM);
        open("defense");
        // The page starts from a report that selects the switch, so the click below asks to
        // disarm.
        report("1111112");
        View armed = partitionSwitch(view(R.id.sv_security));
        assertTrue(armed.isSelected());

        // Frames from before the click are skipped when searching for a disarm.
        int before = sent.size();
        click(armed);
        ShadowActivity.IntentForResult check = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(SecurityValidateActivity.class.getName(), check.intent.getComponent().getClassName());
        // Cancelling the check plays the part of a failed check.
        shadowOf(shell).receiveResult(check.intent, Activity.RESULT_CANCELED, null);
        idle();
        // a failed check leaves the page and sends nothing
        assertFalse(sent.subList(before, sent.size()).toString().contains("disarm"));
        assertFalse(shell.getTopFragment().getClass().getSimpleName().startsWith("MainFragment"));

        // The page is opened and reported again before the second attempt, which passes.
        open("defense");
        report("1111112");
        click(partitionSwitch(view(R.id.sv_security)));
        check = shadowOf(shell).getNextStartedActivityForResult();
        shadowOf(shell).receiveResult(check.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("disarm", command().get("ac_action").getAsString());
        assertEquals("1", command().get("cmd").getAsString());
    }

    @Test
    public void anArmedPartitionStaysArmedFromTheGatewaysReport() {
        home(0, ALARM);
        open("defense");
        click(partitionSwitch(view(R.id.sv_security)));
        // the page shows its own change for 15 s; the gateway's report keeps it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(partitionSwitch(view(R.id.sv_security)).isSelected());

        shell.onBackPressed();
        idle();
        open("defense");
        // Reopening builds the page again, and it must still show the partition armed.
        assertTrue(partitionSwitch(view(R.id.sv_security)).isSelected());
    }

    @Test
    public void thePanelsReportedStateShowsWhenThePageOpens() {
        home(0, ALARM);
        // With atOnce set, the arm command goes straight to the gateway before the page exists, so
        // the switch must take its state from what the page reads while opening.
        atOnce = true;
        gateway.command(JsonParser.parseString("{\"device_id\":9,\"action\":\"security_systemdirectcontrol\","
                + "\"interface\":\"COM1\",\"ac_action\":\"arm\",\"cmd\":\"1\"}").getAsJsonObject());
        open("defense");
        assertTrue(partitionSwitch(view(R.id.sv_security)).isSelected());
    }

    @Test
    public void aPanelsExtensionsComeBackWithItsSavedPage() {
        SecurityDefense panel = new Gson().fromJson("{\"device_id\":9,\"extension\":[{\"extension_id\":3,\"name\":\"Siren\"}]}", SecurityDefense.class);
        Parcel parcel = Parcel.obtain();
        panel.writeToParcel(parcel, 0);
        // Rewinds to the start, because writeToParcel leaves the position at the end and reading
        // from there would find no data.
        parcel.setDataPosition(0);
        assertEquals("Siren", SecurityDefense.CREATOR.createFromParcel(parcel).extension.get(0).name);
    }
}
