package com.renvatro.ucontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    private static final String VALRERA = "\"bg_music\":[{\"name\":\"Music\",\"device_id\":1,\"device_name\":1,"
            + "\"device_type\":1,\"aux_room_id\":[\"1\"],\"menu_name\":\"Music\",\"permission\":1}]";
    private MusicHost host;

    @After
    public void stop() {
        AuxUdpBroadcast.getInstace().stopWorking();
        AuxUdpUnicast.getInstance().stopWorking();
        if (host != null) host.close();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            DeviceHome.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A view of the page shown now, once the page has opened. */
    public static <V extends View> V shown(DeviceHome home, int id) throws InterruptedException {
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
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static Object field(Object of, String name) throws Exception {
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** The volume the stand-in host holds for its first zone. */
    private int hostVolume() throws Exception {
        return (Integer) field(((List<?>) field(field(host, "home"), "rooms")).get(0), "volume");
    }

    @Test
    public void udpHostIsFoundAndTheVolumeGoesBothWays() throws Exception {
        host = new MusicHost("{model:7,sources:[{id:1,name:'Local'}],rooms:[{id:1,name:'Hall',volume:30,source:1}]}", 0, 0);
        System.setProperty("valrera.local.port", String.valueOf(port()));
        System.setProperty("valrera.device.port", String.valueOf(host.devicePort()));
        System.setProperty("valrera.search.address", "127.0.0.1");
        System.setProperty("valrera.search.port", String.valueOf(host.searchPort()));
        home(0, VALRERA);
        open("bg_music");
        View offline = shown(this, R.id.v_offline);
        SeekBar volume = shown(this, R.id.sb_progress);

        until(() -> offline.getVisibility() == View.GONE && volume.getProgress() == 30);
        View power = shown(this, R.id.ib_power);
        assertTrue(power.isSelected());

        // the user drags the volume to 60
        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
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
        until(() -> offline.getVisibility() == View.VISIBLE && !power.isSelected());
    }

    @Test
    public void gatewayMusicPowerAndItsReportedState() throws Exception {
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
        assertFalse(power.isSelected());
        assertEquals(100, MusicScreenTest.<SeekBar>shown(this, R.id.sb_progress).getProgress());
    }
}
