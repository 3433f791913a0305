/*
 * Runs the intercom's SIP jobs end to end against a DoorStation server on 127.0.0.1. The jobs
 * covered are binding and unbinding doors, online checks, safe mode, account sync, calls in both
 * directions, monitoring with unlock and capture, photo records and logout. Before each test the
 * phone is logged in: sip_server points at the station, CoreService is created and made bindable,
 * Sip starts, and the test waits until DPSipService is started and the station holds the
 * registration. Results arrive on other threads and as local broadcasts, so tests poll with await,
 * which also advances the main looper. After each test the phone logs out unless the test already
 * did, then both services and the station are shut down.
 */
package com.welvorix.cintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welvorix.cintercom.activity.PhotoMessageActivity;
import com.welvorix.cintercom.activity.VideoActivity;
import com.welvorix.dpsiplib.CoreService;
import com.welvorix.dpsiplib.SipClient;
import com.welvorix.dpsiplib.service.DPSipService;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.door.DoorStation;

/**
 * The intercom's jobs through Sip, CoreService, SipClient and DPSipService against the stand-in
 * door station (SIP server and door stations on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntercomJobsTest {
    /**
     * Full room number used when binding; the doors record it under the short room "0405", as the
     * assertions check.
     */
    private static final String ROOM = "1234560405";
    private Application app;
    private DoorStation station;
    private DoorStation.Door gate;
    private ServiceController<CoreService> core;
    private ServiceController<DPSipService> sipService;
    /**
     * Local broadcasts in arrival order; tests clear the list when they need to wait for a fresh
     * one.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        gate = door("D0001", "0405");
        // D0002 serves a different room and is not bound by default, so it acts as the unbound
        // caller and as the second door of the QR test.
        station = new DoorStation(0, new ArrayList<>(Arrays.asList(gate, door("D0002", "0999"))));
        DBEdit.setStatusValue(app, "sip_server", "127.0.0.1:" + station.port());
        DBEdit.setStatusValue(app, "roomNumber", ROOM);
        core = Robolectric.buildService(CoreService.class).create();
        // Bind requests for CoreService receive this created instance's binder, so Sip talks to
        // it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), core.get().onBind(null));
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"check_online", "safe_mode", "dpsip_device_changed"}) filter.addAction(a);
        // Registered before Sip starts, so no broadcast from login onward is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        Sip.with().onCreate(app);
        Sip.with().onStart();
        // Robolectric only records the start intent for DPSipService, so the test waits for that
        // intent and then creates the service itself.
        await(() -> DPSipService.class.getName().equals(nextServiceClass()));
        sipService = Robolectric.buildService(DPSipService.class).create();
        // Login counts only when the station holds the registration and Sip also reports being
        // logged in.
        await(() -> station.isRegistered(Sip.with().getmUserName()) && Sip.with().isLogin());
    }

    /**
     * Set by the logout test so that tearDown does not log out a second time.
     */
    private boolean loggedOut;

    @After
    public void logout() throws Exception {
        if (!loggedOut) Sip.with().logout();
        // Waits for logout to finish before the services and the station are torn down.
        await(() -> !SipClient.getInstance().isLogin());
        if (sipService != null) sipService.destroy();
        core.destroy();
        station.close();
    }

    /**
     * Builds a door serving one room, with the project and ip that later assertions expect.
     */
    private static DoorStation.Door door(String devacc, String room) {
        DoorStation.Door d = new DoorStation.Door();
        d.devacc = devacc;
        d.devnote = "Gate " + devacc;
        d.doorMachineNumber = "1";
        d.projectName = "Garden";
        d.ip = "10.0.0.9";
        d.rooms.add(room);
        return d;
    }

    /**
     * Drains started-service intents until one for DPSipService, skipping any others, and returns
     * null when the queue runs out.
     */
    private String nextServiceClass() {
        Intent i = shadowOf(app).getNextStartedService();
        while (i != null && !DPSipService.class.getName().equals(i.getComponent().getClassName())) i = shadowOf(app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Checks the condition in rounds until it holds, failing with "timed out" after about ten
     * seconds. Each round advances the main looper by 50 ms so posted and delayed work runs, then
     * sleeps 20 ms to give network threads time.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Returns the first matching broadcast in the list, which can be an older one unless the list
     * was cleared first.
     */
    private Intent awaitBroadcast(String action) throws Exception {
        await(() -> broadcasts.stream().anyMatch(i -> action.equals(i.getAction())));
        for (Intent i : broadcasts) if (action.equals(i.getAction())) return i;
        return null;
    }

    /**
     * Binds the gate for ROOM and waits for the device-changed broadcast, then clears the list. It
     * then stores the device with the door's project and ip and calls setCallWhiteList, which the
     * call tests rely on. The returned device is what unbind and monitor take.
     */
    private DeviceInfoMod bound() throws Exception {
        DeviceInfoMod d = new DeviceInfoMod();
        d.setDevacc(gate.devacc);
        d.setRoomNumber(ROOM);
        Sip.with().bind(ROOM, d);
        assertTrue(awaitBroadcast("dpsip_device_changed") != null);
        broadcasts.clear();
        d.setProjectName(gate.projectName);
        d.setIp(gate.ip);
        DBEdit.AddDevice(app, d);
        Sip.with().setCallWhiteList();
        return d;
    }

    @Test
    public void bindByQrDataBindsThePhoneAtTheDoor() throws Exception {
        bound();
        assertEquals("0405", gate.bound.get(Sip.with().getmUserName()));
    }

    @Test
    public void aQrOfTwoDoorsBindsEachDoorWithItsOwnReply() throws Exception {
        // The second door also serves 0405 but has its own project and ip, so its reply can be
        // told apart from the gate's.
        DoorStation.Door lake = station.door("D0002");
        lake.rooms.add("0405");
        lake.projectName = "Lake";
        lake.ip = "10.0.0.10";
        scanner.CaptureActivity capture = Robolectric.buildActivity(scanner.CaptureActivity.class).create().get();
        // The QR text is a JSON array of two devacc and roomNumber pairs, and handling it binds
        // both doors.
        capture.handleResult(new Result("[{\"devacc\":\"D0001\",\"roomNumber\":\"" + ROOM
                + "\"},{\"devacc\":\"D0002\",\"roomNumber\":\"" + ROOM + "\"}]", null, null, BarcodeFormat.QR_CODE));
        await(() -> DBEdit.getDeviceList(app).size() == 2);
        assertEquals("0405", lake.bound.get(Sip.with().getmUserName()));
        // Each stored device's ip must equal that of the door it came from, showing that the
        // replies were not mixed up.
        for (DeviceInfoMod d : DBEdit.getDeviceList(app)) assertEquals(station.door(d.getDevacc()).ip, d.getIp());
    }

    @Test
    public void unbindRemovesThePhoneAtTheDoor() throws Exception {
        Sip.with().unbind(bound());
        // The unbind broadcast must carry unbind set to true; the default of false makes a missing
        // extra fail.
        assertTrue(awaitBroadcast("dpsip_device_changed").getBooleanExtra("unbind", false));
        assertFalse(gate.bound.containsKey(Sip.with().getmUserName()));
    }

    @Test
    public void doorOnlineLampFollowsTheDoorsAnswer() throws Exception {
        bound();
        // Switching away from ROOM and back again leads to a check_online broadcast, and the test
        // waits for the one with result 1.
        Sip.with().switchRoom("0405");
        Sip.with().switchRoom(ROOM);
        await(() -> broadcasts.stream().anyMatch(i -> "check_online".equals(i.getAction()) && i.getIntExtra("result", -1) == 1));
    }

    @Test
    public void safeModeIsSetAndReadBackFromTheDoor() throws Exception {
        bound();
        Sip.with().setSafeMode("Night");
        assertEquals("Night", awaitBroadcast("safe_mode").getStringExtra("mode"));
        // The door keeps the mode under the short room.
        assertEquals("Night", gate.modes.get("0405"));
        broadcasts.clear();
        // Changed at the door directly, so the next broadcast shows that updateSafeMode read it
        // back.
        gate.modes.put("0405", "Leave");
        Sip.with().updateSafeMode();
        assertEquals("Leave", awaitBroadcast("safe_mode").getStringExtra("mode"));
    }

    @Test
    public void syncAccountReportsADoorThatNoLongerKnowsThePhone() throws Exception {
        // A one-element array lets the anonymous callback hand its result back to the test.
        final String[] empty = new String[1];
        Sip.with().setSipCallback(new Sip.SIPCallback() {
            @Override
            public void onUpdateDoorSipCallback() {
            }

            @Override
            public void onGetSipEmptyCallback(String deviceNo, String ip, String projectName) {
                empty[0] = projectName + "@" + ip;
            }
        });
        // Nothing is bound here, so the door no longer knows the phone, and the callback reports
        // the gate's project and ip.
        com.welvorix.cintercom.impl.SipControl.syncAccount(Sip.with().core(), gate.devacc);
        await(() -> empty[0] != null);
        assertEquals("Garden@10.0.0.9", empty[0]);
    }

    @Test
    public void boundDoorCallRingsAndOpensTheCallScreen() throws Exception {
        bound();
        station.call(gate.devacc, Sip.with().getmUserName());
        // SIP 180 Ringing: the phone accepted the bound door's call.
        assertEquals(180, (int) station.callResponses.poll(10, TimeUnit.SECONDS));
        // peek leaves the intent queued, so the screen can be taken below once it is the call
        // screen.
        await(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && VideoActivity.class.getName().equals(i.getComponent().getClassName());
        });
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The incoming call screen uses mode 2011, while the monitor test below expects 2010.
        assertEquals(2011, screen.getIntExtra("video_mode", 0));
        assertEquals(gate.devacc, screen.getStringExtra("remote_user"));
        SipClient.getInstance().hangup(screen.getIntExtra("call_id", -1));
        // Hanging up before answering reaches the station as 603 Decline.
        assertEquals(603, (int) station.callResponses.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void callFromADoorNotBoundIsRefusedBusy() throws Exception {
        bound();
        station.call("D0002", Sip.with().getmUserName());
        // SIP 486 Busy Here: a call from a door that is not bound is refused.
        assertEquals(486, (int) station.callResponses.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void monitorCallsTheDoorAndOpensIt() throws Exception {
        DeviceInfoMod d = bound();
        Sip.with().monitor(d);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(2010, screen.getIntExtra("video_mode", 0));
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, screen).setup();
        await(() -> SipClient.getInstance().isOnCall());
        video.get().findViewById(R.id.btn_video_unlock).performClick();
        // Waits for both the door's unlock count and the toast, since they arrive separately.
        await(() -> gate.unlocks == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.video_unlock_ok), ShadowToast.getTextOfLatestToast());
        video.get().findViewById(R.id.btn_video_capture).performClick();
        // The capture shows up as a drawable in the photo view.
        await(() -> ((ImageView) video.get().findViewById(R.id.iv_video_photo)).getDrawable() != null);
        video.get().findViewById(R.id.btn_video_hangup).performClick();
        await(() -> !SipClient.getInstance().isOnCall());
        // Hanging up ends the call and also finishes the screen.
        assertTrue(video.get().isFinishing());
    }

    @Test
    public void doorPhotoRecordsAreListedAndShown() throws Exception {
        bound();
        // Gives the gate one snapshot with its time, paired by position in the two lists.
        gate.photos.add(DoorStation.snapshot(gate));
        gate.photoTimes.add("2026-01-01 08:00:00");
        Intent intent = new Intent(app, PhotoMessageActivity.class).putExtra("devacc", gate.devacc);
        PhotoMessageActivity photos = Robolectric.buildActivity(PhotoMessageActivity.class, intent).setup().get();
        ListView list = photos.findViewById(R.id.lv_record);
        // The list fills from the door asynchronously, and its items are the time strings.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("2026-01-01 08:00:00", list.getAdapter().getItem(0));
        // Clicking the item loads that record's photo into the photo view.
        shadowOf(list).performItemClick(0);
        await(() -> ((ImageView) photos.findViewById(R.id.iv_record_photo)).getDrawable() != null);
    }

    @Test
    public void hangingUpTurnsTheSpeakerOff() throws Exception {
        Sip.with().monitor(bound());
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> SipClient.getInstance().isOnCall());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The speaker is on during a monitor call, and hanging up must turn it off.
        assertTrue(audio.isSpeakerphoneOn());
        video.findViewById(R.id.btn_video_hangup).performClick();
        await(() -> !SipClient.getInstance().isOnCall());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void logoutUnregistersFromTheServer() throws Exception {
        String user = Sip.with().getmUserName();
        Sip.with().logout();
        loggedOut = true;
        // Logout must reach the station, which then drops the registration for this user.
        await(() -> !station.isRegistered(user));
    }
}
