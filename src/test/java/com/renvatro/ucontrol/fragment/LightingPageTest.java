/*
 * Drives the lighting page in Robolectric through the inherited DeviceHome helpers. home() loads
 * the LIGHTS uiData and open() shows the page. Taps and seek-bar drags come out as frames in sent,
 * and push() feeds status frames back in. Each test finds a light's row by its name label, acts on
 * one control, then checks the command JSON the page sent and how the row redraws from a reported
 * status. Multi-channel lights send one command per channel as a timed batch, so those tests note
 * sent.size() before acting and collect the commands with batch().
 */
package com.renvatro.ucontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.ColorfulView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import top.defaults.colorpicker.ColorWheelView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from home(0, LIGHTS) and open("lighting"); one test appends more uiData to
 * LIGHTS, and all of them use DeviceHome's sent list and frame helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class LightingPageTest extends DeviceHome {
    /** A relay (reported on), a dimmer at 100, an RGB strip, an RGBW light and a W/C light, each channel as the uiData keeps it. */
    private static final String LIGHTS = "\"lighting\":{\"extension\":[{\"extension_id\":31,\"name\":\"Party\",\"device_id\":1}],\"device\":["
            + "{\"device_id\":1,\"type\":0,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":1,\"type\":0,\"channel\":1,\"name\":\"Ceiling\",\"permission\":1,\"status\":1}]},"
            + "{\"device_id\":4,\"type\":1,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":4,\"type\":1,\"channel\":1,\"name\":\"Dimmer\",\"permission\":1,\"status\":100}]},"
            + "{\"device_id\":5,\"type\":3,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":5,\"type\":3,\"Rchannel\":1,\"Gchannel\":2,\"Bchannel\":3,\"name\":\"Strip\",\"permission\":1}]},"
            + "{\"device_id\":6,\"type\":2,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":6,\"type\":2,\"Wchannel\":4,\"Rchannel\":1,\"Gchannel\":2,\"Bchannel\":3,\"name\":\"Mood\",\"permission\":1}]},"
            + "{\"device_id\":7,\"type\":4,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":7,\"type\":4,\"Wchannel\":1,\"Cchannel\":2,\"name\":\"Warm\",\"permission\":1}]}]}";

    /** The row (or grid cell) of the page showing this name. */
    private View row(String name) {
        // Searches only inside the lighting list, so a label with the same text elsewhere on the
        // screen is not matched; a missing light fails at once with its name instead of a later
        // null pointer.
        View found = find(view(R.id.lv_lighting), name);
        if (found == null) throw new AssertionError("no light " + name);
        // The label's parent is returned because callers then look up sibling controls such as
        // v_light or bsb_progress by id inside it.
        return (View) found.getParent();
    }

    /**
     * Depth-first search that returns the first tv_name TextView whose text equals name, or null
     * when none in the subtree does; contentEquals compares against the CharSequence from
     * getText(), so styled text still matches.
     */
    private static View find(View view, String name) {
        if (view.getId() == R.id.tv_name && name.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The commands sent since the given count, once the batch (200 ms apart) has gone out. */
    private List<JsonObject> batch(int from, int size) {
        // Polls every 10 ms for at most 300 rounds, about three seconds, until size frames have
        // arrived after from; frames of any event count here, and on timeout the loop just ends
        // and the size assertion below decides.
        for (int n = 0; n < 300 && sent.size() - from < size; n++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Runs pending main-thread work so the page has redrawn from the batch before the test
        // checks views.
        idle();
        List<JsonObject> out = new ArrayList<>();
        // Each frame is a JSON array of event name then payload; only sendCommand payloads are
        // kept, in send order, which the tests rely on to check W before R, G and B.
        for (String frame : sent.subList(from, sent.size())) {
            JsonArray a = JsonParser.parseString(frame).getAsJsonArray();
            if ("sendCommand".equals(a.get(0).getAsString())) out.add(a.get(1).getAsJsonObject());
        }
        // Fails on more commands as well as on fewer, so a stray extra command is caught.
        assertEquals(size, out.size());
        return out;
    }

    @Test
    public void aRelaySwitchesAtTheGatewayAndShowsItsReportedState() {
        home(0, LIGHTS);
        open("lighting");
        View ceiling = row("Ceiling").findViewById(R.id.v_light);
        // Selected mirrors status 1 from LIGHTS, so the relay starts shown as on.
        assertTrue(ceiling.isSelected());

        click(ceiling);
        JsonObject sent = command();
        assertEquals("off", sent.get("cmd").getAsString());
        assertEquals(1, sent.get("device_id").getAsInt());
        assertEquals(1, sent.get("channel").getAsInt());
        assertEquals("directcontrol", sent.get("action").getAsString());
        // The row shows off as soon as the command goes out, before any report.
        assertFalse(ceiling.isSelected());

        // another panel turns it on again
        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":1,\"channel\":1,\"type\":0,\"status\":1}]]");
        // The pushed updateStatus for the same device and channel redraws the row without any
        // command being sent.
        assertTrue(ceiling.isSelected());
    }

    @Test
    public void theReportedStateIsShownBesideAnIoModule() {
        // Appends an IO module under analog_digital_string to the same uiData, checking that a
        // second category does not keep the relay row from showing its reported status.
        home(0, LIGHTS + ",\"analog_digital_string\":[{\"device_id\":11,\"device_type\":0,"
                + "\"name\":\"Pump\",\"digital\":\"relay1\",\"interface\":\"COM2\",\"menu_name\":\"IO\",\"permission\":1}]");
        open("lighting");
        assertTrue(row("Ceiling").findViewById(R.id.v_light).isSelected());
    }

    @Test
    public void aDimmerStepsItsLevelAndFollowsTheReportedOne() {
        home(0, LIGHTS);
        open("lighting");
        View dimmer = row("Dimmer");
        SeekBar level = dimmer.findViewById(R.id.bsb_progress);
        // The bar holds the raw level, so status 100 reads as 100, not as a percent.
        assertEquals(100, level.getProgress());

        // One up step from 100 asks for 125, so a step is 25 levels.
        click(dimmer.findViewById(R.id.btn_up));
        JsonObject sent = command();
        assertEquals("setdimmerlevel", sent.get("action").getAsString());
        assertEquals(4, sent.get("device_id").getAsInt());
        assertEquals(125, sent.get("level").getAsInt());

        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":4,\"channel\":1,\"type\":1,\"status\":40}]]");
        // The reported 40 replaces the 125 that was asked for; 16% is that level as a share of the
        // bar's full scale, rounded.
        assertEquals(40, level.getProgress());
        assertEquals("16%", ((TextView) dimmer.findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void aDimmerReportedAtZeroGetsItsLastLevelBackWhenSwitchedOn() {
        home(0, LIGHTS);
        open("lighting");
        View dimmer = row("Dimmer");
        // A report of 0 turns the dimmer off while the page still holds 100, the last level it
        // showed.
        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":4,\"channel\":1,\"type\":1,\"status\":0}]]");
        View power = dimmer.findViewById(R.id.sw_dimmer);
        // The switch is put in the pressed state a real touch would leave before the click toggles
        // it.
        power.setPressed(true);
        click(power);
        // Switching on sends the remembered 100 rather than 0, and the bar moves back to it.
        assertEquals(100, command().get("level").getAsInt());
        assertEquals(100, ((SeekBar) dimmer.findViewById(R.id.bsb_progress)).getProgress());
    }

    @Test
    public void thePickedColourGoesToTheRgbChannels() {
        home(0, LIGHTS);
        open("lighting");
        // Strip is the type 3 light with Rchannel 1, Gchannel 2 and Bchannel 3.
        ColorfulView swatch = row("Strip").findViewById(R.id.cv_color);
        click(swatch);
        // Tapping the swatch opens the colour picker; the latest shown dialog is taken as that
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        ColorWheelView wheel = picker.findViewById(R.id.cwv_color);
        wheel.setColor(Color.rgb(255, 102, 0));
        // The expected colour is read back from the wheel rather than built from 255, 102, 0, so
        // the checks hold whatever rounding the wheel applies when it stores a colour.
        int chosen = wheel.getColor();
        // Frames already in sent are skipped, so only those sent on confirm are counted.
        int before = sent.size();
        click(picker.findViewById(R.id.tv_confirm));

        // Confirm sends one command per channel, R, G then B.
        List<JsonObject> rgb = batch(before, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(5, rgb.get(i).get("device_id").getAsInt());
            assertEquals(i + 1, rgb.get(i).get("channel").getAsInt());
        }
        assertEquals(Color.red(chosen), rgb.get(0).get("level").getAsInt());
        assertEquals(Color.green(chosen), rgb.get(1).get("level").getAsInt());
        assertEquals(Color.blue(chosen), rgb.get(2).get("level").getAsInt());
        // The swatch keeps the confirmed colour without waiting for a report.
        assertEquals(chosen, swatch.getColor());
    }

    @Test
    public void theRgbwLightSendsWhiteAndColourAndShowsTheReportedOnes() {
        home(0, LIGHTS);
        open("lighting");
        View mood = row("Mood");
        // Mood is the type 2 light with Wchannel 4 and R, G, B on channels 1, 2 and 3.
        click(mood.findViewById(R.id.cv_color));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ColorWheelView) picker.findViewById(R.id.cwv_color)).setColor(Color.RED);
        int before = sent.size();
        click(picker.findViewById(R.id.tv_confirm));

        // W, then R, G, B; the colour is scaled by W, and W is still 0
        List<JsonObject> wrgb = batch(before, 4);
        // Channel order follows Mood's Wchannel 4 first, then R, G, B on 1, 2, 3; the levels are
        // white 0 and pure red.
        int[] channels = {4, 1, 2, 3};
        int[] levels = {0, 255, 0, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(channels[i], wrgb.get(i).get("channel").getAsInt());
            assertEquals(levels[i], wrgb.get(i).get("level").getAsInt());
        }

        // the gateway reports half brightness in blue
        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":6,\"channel\":4,\"type\":2,\"status\":128},"
                + "{\"category\":\"lighting\",\"device_id\":6,\"channel\":1,\"type\":2,\"status\":0},"
                + "{\"category\":\"lighting\",\"device_id\":6,\"channel\":2,\"type\":2,\"status\":0},"
                + "{\"category\":\"lighting\",\"device_id\":6,\"channel\":3,\"type\":2,\"status\":128}]]");
        // The reported W of 128 becomes the brightness bar; 128 of 255 is 50.2, shown as 50%.
        assertEquals(128, ((SeekBar) mood.findViewById(R.id.bsb_progress)).getProgress());
        assertEquals("50%", ((TextView) mood.findViewById(R.id.tv_percent)).getText().toString());
        // Blue reported at 128 under brightness 128 is drawn as full Color.BLUE, so the swatch
        // shows the colour without the brightness in it.
        assertEquals(Color.BLUE, ((ColorfulView) mood.findViewById(R.id.cv_color)).getColor());

        // the user drags the brightness to 0, then switches the light on: the last brightness is back
        SeekBar brightness = mood.findViewById(R.id.bsb_progress);
        // The listener the page registered is taken from the shadow, and a drag is simulated by
        // calling start, setProgress and stop in the order a touch would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(brightness).getOnSeekBarChangeListener();
        before = sent.size();
        drag.onStartTrackingTouch(brightness);
        brightness.setProgress(0);
        drag.onStopTrackingTouch(brightness);
        // Releasing the drag sends all four channels again; that batch is only awaited here, not
        // checked.
        batch(before, 4);
        View power = mood.findViewById(R.id.sw_dimmer);
        before = sent.size();
        power.setPressed(true);
        click(power);
        // The first command of the power-on batch is W, and it carries 128, the brightness
        // reported before the drag to 0.
        assertEquals(128, batch(before, 4).get(0).get("level").getAsInt());
    }

    @Test
    public void theWarmLightSendsWhiteAndColdAndShowsTheReportedPair() {
        home(0, LIGHTS);
        open("lighting");
        View warm = row("Warm");
        // Warm is the type 4 light with Wchannel 1 and Cchannel 2.
        View power = warm.findViewById(R.id.sw_dimmer);
        int before = sent.size();
        power.setPressed(true);
        click(power);

        // Power on sends W then C as two commands, with W at the full 255.
        List<JsonObject> wc = batch(before, 2);
        assertEquals(1, wc.get(0).get("channel").getAsInt());
        assertEquals(2, wc.get(1).get("channel").getAsInt());
        assertEquals(255, wc.get(0).get("level").getAsInt());

        // the gateway reports white 51, cold half way (4500 K)
        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":7,\"channel\":1,\"type\":4,\"status\":51},"
                + "{\"category\":\"lighting\",\"device_id\":7,\"channel\":2,\"type\":4,\"status\":128}]]");
        assertEquals(51, ((SeekBar) warm.findViewById(R.id.bsb_progress)).getProgress());
        // The cold level lands on the second bar, c_bsb_progress, on a temperature scale; the
        // exact 4506 the page computes from 128 is asserted, not the rounded 4500 of the comment
        // above.
        assertEquals(4506, ((SeekBar) warm.findViewById(R.id.c_bsb_progress)).getProgress());
    }

    @Test
    public void anExtensionKeySendsItsId() {
        home(0, LIGHTS);
        open("lighting");
        // the floating key is placed half a second after the page opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup floating = view(R.id.rl_light);
        // The key is taken as the last child added to rl_light.
        View key = floating.getChildAt(floating.getChildCount() - 1);
        // it is draggable: a touch that does not move is its tap
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Down and up at the same point with the same event time, so no movement is seen and the
        // key handles it as a tap rather than a drag.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        Dialog keys = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = keys.findViewById(R.id.rv_lists);
        // Zero specs are UNSPECIFIED, which is enough for the RecyclerView to lay out and bind its
        // first row so a view holder exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 0 is the only extension in LIGHTS, Party.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));

        JsonObject sent = command();
        assertEquals("extensionCommand", sent.get("ac_action").getAsString());
        // cmd carries the extension_id 31, and device_id is the extension's device 1.
        assertEquals(31, sent.get("cmd").getAsInt());
        assertEquals(1, sent.get("device_id").getAsInt());
    }
}
