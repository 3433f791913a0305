/*
 * Drives the door intercom and TV-box entries against a DoorStation with one gate that serves room
 * 0405 and has the test user bound to that room. Before each test, the station address, SIP user
 * and room are written to the status store, and the gate is added to the app's device table.
 * CoreService's binder is handed to bindService, and demo login opens MainActivity with a
 * MenuFragment on top. Setup then waits until DPSipService has been started and both the station
 * and the client report the login. Each test taps an entry and polls, draining the main looper,
 * until the station or the started activity shows the effect. Teardown ends the SIP login before
 * destroying the services and closing the station.
 */
package com.renvatro.ucontrol.activities;

import static com.obderix.sdk.StandIn.await;
import static com.obderix.sdk.StandIn.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.adapter.EAdapter;
import com.e.library.utils.ESPUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.obderix.sdk.StandIn;
import com.obderix.sdk.activity.ObdeRixActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.fragment.MenuFragment;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.sip.AlarmActivity;
import com.renvatro.ucontrol.sip.ModeFragment;
import com.renvatro.ucontrol.sip.SipActivity;
import com.renvatro.ucontrol.sip.SipManagementActivity;
import com.renvatro.ucontrol.sip.SipSafe;
import com.welvorix.cintercom.Sip;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.door.DoorStation;
import standin.tvbox.TvBoxHost;

/**
 * The door intercom and TV-box entries of the main menu and the settings, and the door alarm push,
 * from the app's start (demo home, classic UI) with the stand-in door station and TV boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomTvEntriesTest {
    /**
     * Room number written to the status store and to the alarm body; its last four digits, 0405,
     * are the room the gate serves and the user is bound to.
     */
    private static final String ROOM = "1234560405";
    /**
     * User id as the station knows it; sip_uuid gets it without its first two characters, so
     * 0123456789abcdef.
     */
    private static final String USER = "CI0123456789abcdef";
    private final Application app = RuntimeEnvironment.getApplication();
    private DoorStation station;
    private DoorStation.Door gate;
    private ServiceController<CoreService> core;
    private ServiceController<DPSipService> sipService;
    private ActivityController<MainActivity> shell;
    /**
     * Root fragment of the classic UI, taken from the shell after demo login; tapMenu searches its
     * grid.
     */
    private MenuFragment menu;

    @Before
    public void start() throws Exception {
        // The gate's modes map is what the mode and alarm tests read back per room.
        gate = new DoorStation.Door();
        gate.devacc = "D0001";
        gate.devnote = "Gate";
        gate.projectName = "Garden";
        gate.ip = "10.0.0.9";
        gate.rooms.add("0405");
        gate.bound.put(USER, "0405");
        // Port 0 lets the station take a free port, which port() then reports for sip_server.
        station = new DoorStation(0, Arrays.asList(gate));
        DBEdit.setStatusValue(app, "sip_server", "127.0.0.1:" + station.port());
        DBEdit.setStatusValue(app, "sip_uuid", USER.substring(2));
        DBEdit.setStatusValue(app, "roomNumber", ROOM);
        DeviceInfoMod door = new DeviceInfoMod();
        door.setDevacc(gate.devacc);
        door.setRoomNumber(ROOM);
        door.setProjectName(gate.projectName);
        door.setIp(gate.ip);
        // Records the gate in the app's device table with the same account, room, project and
        // address as the station's gate.
        DBEdit.AddDevice(app, door);
        core = Robolectric.buildService(CoreService.class).create();
        // Any bindService to CoreService now receives this instance's binder, so the intercom code
        // runs in the test's own process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), core.get().onBind(null));

        // The phone has shared storage: MainActivity's storage permission check reads it.
        ShadowEnvironment.addExternalDir("sdcard");
        // Consent and the classic UI (theme 0) are set before appInit, so initialisation sees
        // both.
        ESPUtils.setboolean(app, "agree", true);
        ESPUtils.setInt(app, "ucontrol_theme", 0);
        UApp.with().appInit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Demo login asks a question; confirming it queues MainActivity, whose intent builds the
        // shell.
        click(login.findViewById(R.id.btn_demo));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shell = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        menu = (MenuFragment) shell.get().getTopFragment();

        // The app only asks to start DPSipService; Robolectric records the start without creating
        // the service, so it is built by hand once the start has been seen.
        await(() -> startedDPSipService());
        sipService = Robolectric.buildService(DPSipService.class).create();
        // The station must have seen the registration and the client must report itself logged in.
        await(() -> station.isRegistered(USER) && Sip.with().isLogin());
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void stop() throws Exception {
        // Logs out and waits until SipClient confirms it before destroying the services and
        // closing the station.
        Sip.with().logout();
        await(() -> !SipClient.getInstance().isLogin());
        // Null when setup failed before the service was built.
        if (sipService != null) sipService.destroy();
        core.destroy();
        station.close();
    }

    private boolean startedDPSipService() {
        // Consumes the started-service queue, so a start seen in one poll is gone by the next;
        // true on the first poll that holds DPSipService.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (DPSipService.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    /**
     * Idling after the tap runs what the click posted to the main looper before the test checks
     * the result.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the menu grid's entry with this alias. */
    @SuppressWarnings("unchecked")
    private void tapMenu(String alias) {
        // Reads the adapter's list rather than the laid-out rows, so an entry off screen is still
        // found; item() supplies its view.
        RecyclerView grid = menu.getView().findViewById(R.id.rv_menu);
        List<Menu> menus = ((EAdapter<Menu>) grid.getAdapter()).get();
        for (int i = 0; i < menus.size(); i++) {
            if (alias.equals(menus.get(i).alias)) {
                click(item(grid, i));
                return;
            }
        }
        throw new AssertionError("no menu " + alias + " in " + menus.size());
    }

    /**
     * Takes the next started activity, not a matching one, so the expected screen must be the
     * first one queued since the last read, or the assert fails.
     */
    private <T extends android.app.Activity> T open(Class<T> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Depth-first search that enters child managers only of added fragments; the first fragment in
     * list order that has a view wins, and null means none is shown yet.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    @Test
    public void doorMonitorEntryCallsTheChosenDoor() throws Exception {
        // Grants the microphone permission before the entry is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapMenu("dp_safe_monitor");
        await(() -> ShadowDialog.getLatestDialog() instanceof com.renvatro.ucontrol.sip.SipDialog);
        RecyclerView doors = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sip);
        // One door: the gate added in setup.
        assertEquals(1, doors.getAdapter().getItemCount());
        click(item(doors, 0));

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(2010, call.getIntExtra("video_mode", 0));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, call).setup().get();
        // Waits for a live call before hanging up; the hangup must then bring isOnCall back to
        // false.
        await(() -> SipClient.getInstance().isOnCall());
        click(video.findViewById(R.id.btn_video_hangup));
        await(() -> !SipClient.getInstance().isOnCall());
    }

    @Test
    public void securityModeEntrySetsTheModeAtTheDoor() {
        tapMenu("dp_safe_mode");
        ModeFragment[] mode = new ModeFragment[1];
        // The recursive find also searches child managers; the lambda writes into a one-element
        // array because captured locals must be effectively final.
        await(() -> (mode[0] = find(menu.getActivity().getSupportFragmentManager(), ModeFragment.class)) != null);
        RecyclerView modes = mode[0].getView().findViewById(R.id.rv_mode);
        // Assumes SipSafe.list() has the same order as the mode rows, so list index i picks row i.
        List<SipSafe> list = SipSafe.list();
        for (int i = 0; i < list.size(); i++) {
            if ("Night".equals(list.get(i).mode)) click(item(modes, i));
        }
        // Passes once the gate has recorded Night for room 0405.
        await(() -> "Night".equals(gate.modes.get("0405")));
    }

    @Test
    public void mediaCentreEntryOpensTheMediaCentreWhenABoxIsFound() throws Exception {
        // Boxes run for this test only and are stopped in finally even when an assertion fails.
        TvBoxHost boxes = StandIn.boxes(null);
        try {
            // A hiChannelTV row for the current user and room; the device-changed broadcast below
            // makes the menu pick it up.
            Menu tv = new Menu();
            tv.alias = "hiChannelTV";
            tv.uid = UConfig.with().pi_uid;
            tv.room_id = UConfig.with().room_id;
            tv.account = UConfig.with().account();
            tv.childAccount = UConfig.with().childAccount();
            tv.is_show = 1;
            UDatabase.with().menuDao().insert(tv);
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("dpsip_device_changed"));
            shadowOf(Looper.getMainLooper()).idle();

            tapMenu("hiChannelTV");
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The entry must open ObdeRixActivity once a box is found.
            assertEquals(ObdeRixActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            boxes.stop();
        }
    }

    @Test
    public void doorSettingsListTheRoomsDoorsWithTheirOnlineLamp() {
        // Settings, then intercom management, then door management: each tap queues one activity,
        // which open() builds next.
        click(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.sv_sip));
        click(open(SipManagementActivity.class).findViewById(R.id.rl_door_manage));
        SipActivity doors = open(SipActivity.class);
        RecyclerView list = doors.findViewById(R.id.rv_device);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is named by the gate's project name, Garden, not by its note.
        assertEquals(gate.projectName, ((TextView) item(list, 0).findViewById(R.id.tv_device_name)).getText().toString());
        // The lamp turns selected only once the door is seen online, so it is polled.
        await(() -> doors.findViewById(R.id.iv_online).isSelected());
    }

    @Test
    public void doorAlarmPushOpensTheAlarmWhichDisarmsTheDoor() {
        // The gate starts in Leave, so a later UnSafe proves the alarm's disarm reached it.
        gate.modes.put("0405", "Leave");
        // The alert body carries the room number, and the alarm dialog's text must start with it.
        String alarm = "{\"type\":\"alarm\",\"alert\":{\"body\":\"" + ROOM + "\",\"place\":{\"area\":\"2\",\"type\":\"1\",\"time\":\"08:00\"}}}";
        // Delivered to the app's own package as a notification-type push.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFICATION)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, alarm));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // A notification counts only if its content intent targets MainActivity.
            shown |= MainActivity.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(shown);

        // Gives every media source an empty MediaInfo, so playing the alarm sound does not fail on
        // an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The alarm screen is expected to start after the shell resumes; one second of idling lets
        // any delayed start run.
        shell.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(AlarmActivity.class);
        // getRootView from a view in the latest dialog gives the whole dialog tree for the later
        // lookups.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).getRootView();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith(ROOM));
        click(dialog.findViewById(R.id.tv_unsafe));
        await(() -> "UnSafe".equals(gate.modes.get("0405")));
    }
}
