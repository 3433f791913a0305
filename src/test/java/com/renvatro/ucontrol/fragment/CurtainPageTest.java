/*
 * Tests the curtain page against the test gateway. A motor curtain sends direct-control commands
 * and shows its reported position as a percentage. A scene curtain sends its scenes and hides the
 * slider. A slider drag and a status pushed from elsewhere both change the shown percentage and
 * brand.
 */
package com.renvatro.ucontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurtainPageTest extends DeviceHome {
    /**
     * A motor curtain, device 2, at motor position 0, so the row first shows "0%".
     */
    private static final String CURTAIN = "\"curtain\":[{\"name\":\"Curtain\",\"device_id\":2,\"device_type\":1,\"type\":1,\"index\":1,\"menu_name\":\"Curtains\",\"permission\":1,\"motor_position\":0}]";

    /**
     * Each test's room has a single curtain, so its row is at adapter position 0.
     */
    private View row() {
        RecyclerView list = view(R.id.rv_curtains);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private String shown() {
        return ((TextView) row().findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void openGoesToTheMotorAndTheReportedPositionIsShown() {
        home(0, CURTAIN);
        open("curtain");
        assertEquals("0%", shown());

        // The gateway's answer is posted to the main looper, and the idle() inside click delivers
        // it before the percentage is read.
        click(row().findViewById(R.id.btn_right));
        JsonObject sent = command();
        assertEquals("curt_direct_control", sent.get("action").getAsString());
        assertEquals("onoff", sent.get("curt_action").getAsString());
        assertEquals(1, sent.get("cmd").getAsInt());
        assertEquals(2, sent.get("device_id").getAsInt());
        // the gateway reports the curtain fully open
        assertEquals("100%", shown());

        // Stop sends cmd 3, where the open button sent cmd 1.
        click(row().findViewById(R.id.btn_stop));
        assertEquals(3, command().get("cmd").getAsInt());
    }

    @Test
    public void aSceneDrivenCurtainRunsItsScenes() {
        home(0, "\"curtain\":[{\"name\":\"Blind\",\"curtain_id\":8,\"device_type\":0,\"type\":0,\"up\":31,\"down\":32,\"stop\":33,\"menu_name\":\"Curtains\",\"permission\":1}]");
        open("curtain");
        // With up 31, down 32 and stop 33, the left button runs the down scene, so 32 is expected.
        click(row().findViewById(R.id.btn_left));
        JsonObject sent = command();
        assertEquals(32, sent.get("scene").getAsInt());
        assertEquals("activatescene", sent.get("action").getAsString());
        assertEquals("curtainControl", sent.get("definition").getAsString());
        // sync_type 0 is left out
        assertFalse(sent.has("sync_type"));
        // A scene curtain reports no position, so its slider is gone.
        assertEquals(View.GONE, row().findViewById(R.id.isb_progress).getVisibility());
    }

    @Test
    public void aSlidPositionGoesToTheMotorAndAnotherPanelsPositionIsShown() {
        home(0, CURTAIN);
        open("curtain");
        SeekBar bar = row().findViewById(R.id.isb_progress);
        // The listener is called by hand around setProgress to mimic a user drag; the page sends
        // the position when tracking stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(128);
        drag.onStopTrackingTouch(bar);
        idle();
        JsonObject sent = command();
        assertEquals("motor_position", sent.get("curt_action").getAsString());
        assertEquals(128, sent.get("cmd").getAsInt());
        // 128 shows as 50% and the later 64 as 25%, so the shown value is the position scaled to a
        // percentage.
        assertEquals("50%", shown());

        // Another panel's report, category "Curtain", for device 2 carries both a new position and
        // a brand.
        push("42[\"updateStatus\",[{\"category\":\"Curtain\",\"device_id\":2,\"motor_position\":64,\"brand\":\"Glide\"}]]");
        assertEquals("25%", shown());
        assertEquals("Glide", ((TextView) row().findViewById(R.id.tv_brand)).getText().toString());
    }
}
