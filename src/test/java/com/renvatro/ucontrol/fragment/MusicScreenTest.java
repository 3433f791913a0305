/*
 * Runs the music screen in Robolectric against two kinds of backend. For the UDP tests a MusicHost
 * listens on local ports, and the app's broadcast and unicast workers are aimed at it through
 * system properties. Those tests act on the screen, then read the host's first-zone fields by
 * reflection until they change. Replies cross threads, so checks go through until() or shown(),
 * which poll. The gateway test uses DeviceHome's push() and command() frames instead, as the
 * lighting tests do.
 */
package com.renvatro.ucontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.valrera.protocol.net.AuxUdpBroadcast;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import standin.music.MusicHost;

/** The music screen (menu tile bg_music) for a UDP (Valrera) host and for a gateway music device. */
@RunWith(RobolectricTestRunner.class)
public class MusicScreenTest extends DeviceHome {
    /**
     * uiData for the UDP tests: one bg_music entry for device 1 with aux room 1; the gateway test
     * supplies its own entry with sync_type and no device_type.
     */
    private static final String VALRERA = "\"bg_music\":[{\"name\":\"Music\",\"device_id\":1,\"device_name\":1,"
            + "\"device_type\":1,\"aux_room_id\":[\"1\"],\"menu_name\":\"Music\",\"permission\":1}]";
    /**
     * Set by valrera() and closed after each test; it stays null in the gateway test.
     */
    private MusicHost host;

    @After
    public void stop() {
        // The UDP workers are singletons that outlive a test, so they are stopped here before the
        // next test starts; the host is closed after them.
        AuxUdpBroadcast.getInstace().stopWorking();
        AuxUdpUnicast.getInstance().stopWorking();
        if (host != null) host.close();
    }

    /**
     * Polls up to 100 times, sleeping 100 ms and then draining the main looper each round, about
     * ten seconds in all; the condition is checked once more at the end so a timeout fails as an
     * assertion.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            DeviceHome.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A view of the page shown now, once the page has opened. */
    public static <V extends View> V shown(DeviceHome home, int id) throws InterruptedException {
        // view() throws AssertionError while the page is not shown yet; up to 51 tries, 100 ms
        // apart, then the last error is rethrown.
        for (int i = 0; ; i++) {
            try {
                return home.view(id);
            } catch (AssertionError e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static int port() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed on return so the
        // app can bind that port itself.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static Object field(Object of, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, so an inherited field is not
        // found.
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** The volume the stand-in host holds for its first zone. */
    private int hostVolume() throws Exception {
        // Unboxing means a null volume would throw NullPointerException.
        return (Integer) hostRoom("volume");
    }

    /** A member of the state the stand-in host keeps for its first zone. */
    private Object hostRoom(String name) throws Exception {
        // Reads under the host's monitor; the path is the host's home, its rooms list, the first
        // room, then the named field.
        synchronized (host) {
            return field(((List<?>) field(field(host, "home"), "rooms")).get(0), name);
        }
    }

    private void untilHost(String name, Object value) throws InterruptedException {
        // Compares with equals on the boxed field value, so value must have the same boxed type,
        // such as Integer 1 for an int field.
        until(() -> {
            try {
                return value.equals(hostRoom(name));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens the music screen on a stand-in Valrera host described by the JSON, once it is online. */
    private void valrera(String json) throws Exception {
        host = new MusicHost(json, 0, 0);
        // The ports are given to the app as system properties, so they are set before home()
        // builds the screen; the local port is the free one found by port().
        System.setProperty("valrera.local.port", String.valueOf(port()));
        System.setProperty("valrera.device.port", String.valueOf(host.devicePort()));
        System.setProperty("valrera.search.address", "127.0.0.1");
        System.setProperty("valrera.search.port", String.valueOf(host.searchPort()));
        home(0, VALRERA);
        open("bg_music");
        // Waits until the screen counts as online: the offline banner gone and the power button
        // selected.
        View offline = shown(this, R.id.v_offline);
        View power = shown(this, R.id.ib_power);
        until(() -> offline.getVisibility() == View.GONE && power.isSelected());
    }

    private static MusicFragment music(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Depth-first through child fragment managers; the first MusicFragment found is
            // returned, null when there is none.
            MusicFragment m = f instanceof MusicFragment ? (MusicFragment) f : music(f.getChildFragmentManager().getFragments());
            if (m != null) return m;
        }
        return null;
    }

    /** Taps the row of a list shown in a dialog. */
    private static void tapRow(RecyclerView list, int position) {
        // Exact 480 by 800 specs lay the list out so the rows near the top have view holders to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        DeviceHome.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void udpHostIsFoundAndTheVolumeGoesBothWays() throws Exception {
        // The host's JSON gives one zone, Hall, at volume 30 on source 1.
        valrera("{model:7,sources:[{id:1,name:'Local'}],rooms:[{id:1,name:'Hall',volume:30,source:1}]}");
        View offline = shown(this, R.id.v_offline);
        SeekBar volume = shown(this, R.id.sb_progress);
        // The bar reads 30 only once the host's state has reached the screen.
        until(() -> volume.getProgress() == 30);
        View power = shown(this, R.id.ib_power);

        // the user drags the volume to 60
        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
        // Start, setProgress and stop are called in the order of a real drag.
        drag.onStartTrackingTouch(volume);
        volume.setProgress(60);
        drag.onStopTrackingTouch(volume);
        until(() -> {
            try {
                return hostVolume() == 60;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the host goes away: the screen shows it offline
        host.close();
        // Once the host is closed, the screen turns offline and shows power off.
        until(() -> offline.getVisibility() == View.VISIBLE && !power.isSelected());
    }

    @Test
    public void udpMutePowerPlayAndMode() throws Exception {
        // The zone starts at state 2 and mode 2 for the play and mode checks below.
        valrera("{model:7,sources:[{id:1,name:'Local'}],rooms:[{id:1,name:'Hall',volume:30,source:1,state:2,mode:2}]}");
        SeekBar volume = shown(this, R.id.sb_progress);
        until(() -> volume.getProgress() == 30);

        View mute = shown(this, R.id.ib_mute);
        DeviceHome.click(mute);
        untilHost("mute", true);
        // While muted, the bar shows 0 rather than the stored 30.
        until(() -> mute.isSelected() && volume.getProgress() == 0);
        DeviceHome.click(mute);
        untilHost("mute", false);
        until(() -> !mute.isSelected());

        View play = shown(this, R.id.ib_play);
        // Reported state 2 leaves play unselected; the tap asks for state 1, after which play is
        // selected.
        assertFalse(play.isSelected());
        DeviceHome.click(play);
        untilHost("state", 1);
        until(play::isSelected);

        // the host reported mode 2: the next tap moves on to 3
        DeviceHome.click(shown(this, R.id.ib_mode));
        untilHost("mode", 3);

        View power = shown(this, R.id.ib_power);
        DeviceHome.click(power);
        // Each power tap toggles the host's on field, 1 to 0 and back.
        untilHost("on", 0);
        until(() -> !power.isSelected());
        DeviceHome.click(power);
        untilHost("on", 1);
        until(power::isSelected);
    }

    @Test
    public void udpSourcePlayListAndPitch() throws Exception {
        // Two sources and a folder Jazz with songs a and b; the zone's treble is 3 and its bass
        // -2.
        valrera("{model:7,sources:[{id:1,name:'Local'},{id:2,name:'Radio'}],folders:[{name:'Jazz',songs:['a','b']}],"
                + "rooms:[{id:1,name:'Hall',source:1,high:3,low:-2}]}");
        TextView source = shown(this, R.id.tv_src);

        // the source dialog: the user picks the second source
        DeviceHome.click(shown(this, R.id.tv_signal));
        Dialog sources = ShadowDialog.getLatestDialog();
        // Row 1 is the second source, Radio, with id 2.
        tapRow(sources.findViewById(R.id.rv_lists), 1);
        untilHost("source", 2);
        assertEquals("Radio", source.getText().toString());

        // the play list: the folder, then its second song
        until(() -> {
            try {
                // The play list is opened only once MusicFragment's mMusicControl holds a
                // non-empty mAuxPlay list, that is, after the host's folders have reached the app;
                // the fragment is found by searching the shell's fragments.
                return !((List<?>) field(field(music(shell.getSupportFragmentManager().getFragments()), "mMusicControl"), "mAuxPlay")).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        DeviceHome.click(shown(this, R.id.ib_play_list));
        RecyclerView lists = shown(this, R.id.rv_aux_play);
        // Row 0 opens the folder and the same list then shows its songs, so row 1 is song b at
        // index 1.
        tapRow(lists, 0);
        assertEquals("Jazz", MusicScreenTest.<TextView>shown(this, R.id.tv_title).getText().toString());
        tapRow(lists, 1);
        untilHost("song", 1);
        // Picking a song also sets the host to state 1.
        assertEquals(1, hostRoom("state"));

        // pitch: the dialog shows the host's treble and bass; the user drags the treble to +5
        DeviceHome.click(shown(this, R.id.ib_pitch));
        SeekBar high = shown(this, R.id.sb_high_pitch);
        // The bars are offset by 10: treble 3 shows as 13 and bass -2 as 8.
        assertEquals(13, high.getProgress());
        assertEquals(8, MusicScreenTest.<SeekBar>shown(this, R.id.sb_low_pitch).getProgress());
        // Progress 15 minus the offset of 10 gives treble +5.
        high.setProgress(15);
        shadowOf(high).getOnSeekBarChangeListener().onStopTrackingTouch(high);
        untilHost("high", 5);
        // Changing the treble leaves the bass at -2.
        assertEquals(-2, hostRoom("low"));
        assertEquals("高音5dB", MusicScreenTest.<TextView>shown(this, R.id.tv_high_pitch).getText().toString());
    }

    @Test
    public void gatewayMusicPowerAndItsReportedState() throws Exception {
        // A bg_music entry with sync_type 1 for device 4, driven by gateway commands rather than
        // UDP.
        home(0, "\"bg_music\":[{\"name\":\"Music\",\"device_id\":4,\"device_name\":1,"
                + "\"sync_type\":1,\"menu_name\":\"Music\",\"permission\":1}]");
        open("bg_music");
        View power = shown(this, R.id.ib_power);
        assertEquals(View.VISIBLE, MusicScreenTest.<View>shown(this, R.id.rl_volume).getVisibility());

        DeviceHome.click(power);
        JsonObject sent = command();
        assertEquals("Musicdirectcontrol", sent.get("action").getAsString());
        assertEquals("onoff", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());

        // the gateway reports the device off
        push("42[\"updateStatus\",[{\"category\":\"backmusic\",\"device_id\":4,\"device_name\":1,\"state\":1,\"mute\":1,\"volume\":100}]]");
        // State 1 in the report clears the power button, and the volume bar takes the reported
        // 100.
        assertFalse(power.isSelected());
        assertEquals(100, MusicScreenTest.<SeekBar>shown(this, R.id.sb_progress).getProgress());

        // the channel toggle: the device's acknowledgement keeps the mode sent shown (1 mono, 2 stereo)
        TextView channel = shown(this, R.id.tv_channel);
        DeviceHome.click(channel);
        // The mode sent, 1 or 2, is read from the command rather than assumed, since it depends on
        // the starting mode.
        int mode = command().get("cmd").getAsInt();
        push("42[\"sendCommand\",{\"action\":\"Musicdirectcontrol\",\"ac_action\":\"StereoMono\",\"device_id\":4,"
                + "\"device_name\":1,\"cmd\":" + mode + "}]");
        // Only mono (1) leaves the channel view selected.
        assertEquals(mode == 1, channel.isSelected());
    }
}
