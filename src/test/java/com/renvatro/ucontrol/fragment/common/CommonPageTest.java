/*
 * Exercises the I/O module page for one module with a digital output, a text readout and an analog
 * output. Taps and drags must send ioControl commands that name the module's device_id and
 * interface. An updateStatus push or a controlDeviceFail message must change what the page shows.
 * Rows are built by the list and have no fixed position, so the recursive helper named finds a row
 * by the text of its tv_name view.
 */
package com.renvatro.ucontrol.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.ws.UControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonPageTest extends DeviceHome {
    /** A digital output, a text readout and an analog output of one I/O module. */
    private static final String IO = "\"analog_digital_string\":["
            + "{\"device_id\":11,\"device_type\":0,\"name\":\"Pump\",\"digital\":\"relay1\",\"ac_action\":\"ioControl\",\"interface\":\"COM2\",\"menu_name\":\"IO\",\"permission\":1},"
            + "{\"device_id\":11,\"device_type\":2,\"name\":\"Note\",\"string\":\"text1\",\"interface\":\"COM2\",\"permission\":1},"
            + "{\"device_id\":11,\"device_type\":1,\"name\":\"Valve\",\"analog\":\"level\",\"ac_action\":\"ioControl\",\"max\":100,\"min\":0,\"interface\":\"COM2\",\"permission\":1}]";

    /** The cell or row whose name (or text) is this. */
    private static View named(View view, String name) {
        // Searches depth first. A tv_name view whose text equals name returns its parent, the row
        // that holds it. Otherwise each child of a ViewGroup is searched in order and the first
        // hit wins, with null when nothing matches.
        if (view.getId() == R.id.tv_name && name.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = named(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void outputsGoToTheGatewayAndTheReportedValuesAreShown() {
        home(0, IO);
        open("analog_digital_string");
        View pump = named(view(R.id.lv_common), "Pump").findViewById(R.id.v_digital);
        click(pump);
        JsonObject sent = command();
        assertEquals(11, sent.get("device_id").getAsInt());
        // The key relay1 comes from the entry's digital field. Its value 2 goes out, and the
        // output then shows selected.
        assertEquals(2, sent.get("relay1").getAsInt());
        assertEquals("ioControl", sent.get("ac_action").getAsString());
        assertEquals("COM2", sent.get("interface").getAsString());
        assertTrue(pump.isSelected());

        View valve = named(view(R.id.lv_common), "Valve");
        SeekBar level = valve.findViewById(R.id.bsb_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(level).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(level);
        level.setProgress(30);
        drag.onStopTrackingTouch(level);
        // idle runs before the command is read, because the level command is only seen once
        // pending work has run.
        idle();
        assertEquals(30, command().get("level").getAsInt());

        // another panel switches the pump off, sets the valve and writes the note
        push("42[\"updateStatus\",[{\"category\":\"Analog_Digital_String\",\"device_id\":11,\"interface\":\"COM2\",\"relay1\":1,\"level\":70,\"text1\":\"Hello\"}]]");
        assertFalse(pump.isSelected());
        assertEquals(70, level.getProgress());
        assertEquals("70", ((TextView) valve.findViewById(R.id.tv_percent)).getText().toString());
        assertNotNull(named(view(R.id.lv_common), "Hello"));
    }

    @Test
    public void aFailedCommandIsReported() {
        home(0, IO);
        open("analog_digital_string");
        // No dialog may exist before the failure, so the dialog checked below comes from it.
        assertNull(ShadowDialog.getLatestDialog());
        // the cloud's answer that the module could not be reached
        UControl.with().cloud().parser().onMessage("42[\"controlDeviceFail\",{\"retCode\":1}]");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
