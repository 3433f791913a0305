/*
 * Runs the camera screens end to end under Robolectric, each test starting from the same
 * three-camera list. setUp writes that list to a temp file, points the "videogo.cameras" system
 * property at it, makes AsyncTask work run inline and initialises EZUtils. Tests move from screen
 * to screen by taking the next started intent with next() and building that activity with start().
 * rows() lays out the camera RecyclerView so its rows can be found by name. Every test but the
 * first two calls signedIn() first, so the SDK holds a token before the list opens.
 */
package com.renvatro.ucontrol.activities.ez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.SettingActivity;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.LoginPage;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera jobs from their entries, against the camera SDK stand-in and a given camera list:
 * an online camera with one recording, an offline one, and one not yet on the account.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    /**
     * Three cameras: C00000001 "Door" (status 1) with one recording, C00000002 "Garden" (status
     * 2), and C00000003 "Hall", which has a verify code and "added":false. Several tests depend on
     * these entries. The list test expects only Door and Garden. The add test expects Hall to come
     * third in the device list once added. The playback test expects the single Door recording on
     * its day.
     */
    private static final String CAMERAS = "["
            + "{\"deviceSerial\":\"C00000001\",\"deviceName\":\"Door\",\"status\":1,\"cameraInfoList\":[{\"cameraNo\":1,"
            + "\"records\":[[\"2026-12-17 08:00:00\",\"2026-12-17 08:10:00\"]]}]},"
            + "{\"deviceSerial\":\"C00000002\",\"deviceName\":\"Garden\",\"status\":2,\"cameraInfoList\":[{\"cameraNo\":1}]},"
            + "{\"deviceSerial\":\"C00000003\",\"deviceName\":\"Hall\",\"status\":1,\"verifyCode\":\"ABCDEF\",\"added\":false,"
            + "\"cameraInfoList\":[{\"cameraNo\":1}]}]";

    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // A new file is written for each test, and tearDown clears the property, so no test sees a
        // path left over from another.
        File list = File.createTempFile("cameras", ".json");
        try (FileWriter writer = new FileWriter(list)) {
            writer.write(CAMERAS);
        }
        System.setProperty("videogo.cameras", list.getPath());
        // With this executor, work scheduled through a paused-looper AsyncTask runs on the calling
        // thread, and its result is posted to the main looper, where idle() delivers it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EZUtils.init();
    }

    @After
    public void tearDown() {
        System.clearProperty("videogo.cameras");
    }

    /**
     * Idles the main looper first so that any startActivity calls still queued there run. Then it
     * returns the oldest intent not yet taken, or null once none are left; the sign-in test relies
     * on that null to drain the queue.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible. The extra
     * idle then runs whatever those callbacks posted, such as loading the list.
     */
    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first, pre-order search that returns the first view, the given one included, that is
     * an instance of type, or null if none is. Subclasses match too.
     */
    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Puts a token on the SDK instance and reports the login to EZUtils directly, so the list can
     * be reached without going through LoginPage.
     */
    private void signedIn() {
        EZOpenSDK.getInstance().setAccessToken("token");
        EZUtils.onLogined(app);
    }

    /**
     * Only valid once signed in: the assertion fails unless toEZ started CameraActivity.
     */
    private CameraActivity cameraList() {
        EZUtils.toEZ();
        Intent intent = next();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        return start(CameraActivity.class, intent);
    }

    /** The camera rows of the list, by name. */
    private static Map<String, View> rows(CameraActivity activity) {
        // measure(0, 0) passes UNSPECIFIED specs. The fixed 1080 x 4000 layout is what makes the
        // RecyclerView create child rows; without it getChildCount() is 0 and the map comes back
        // empty.
        RecyclerView list = activity.findViewById(R.id.rv_lists);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // LinkedHashMap keeps the on-screen order that the sign-in test compares. Rows without a
        // tv_name are skipped, and a repeated name keeps only the last row.
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) rows.put(name.getText().toString(), list.getChildAt(i));
        }
        return rows;
    }

    private static View row(CameraActivity activity, String name) {
        return rows(activity).get(name);
    }

    @Test
    public void monitorSignsInThenListsTheAccountsCameras() {
        // The shell's receiver opens the list once the SDK's login page reports success.
        Robolectric.buildActivity(MainActivity.class).create();
        while (next() != null) ;
        // Every intent MainActivity started on create has been drained, so the next one is the one
        // toEZ starts. With no token set, that is the SDK login page.
        EZUtils.toEZ();
        LoginPage page = start(LoginPage.class, next());
        // Clicks the first Button anywhere in the login page's view tree.
        first(page.getWindow().getDecorView(), Button.class).performClick();
        Intent list = next();
        assertEquals(CameraActivity.class.getName(), list.getComponent().getClassName());
        // Hall is missing because its entry has "added":false.
        assertEquals(Arrays.asList("Door", "Garden"), new ArrayList<>(rows(start(CameraActivity.class, list)).keySet()));
    }

    @Test
    public void listShowsSnapshotsOfTheOnlineCameras() {
        signedIn();
        CameraActivity activity = cameraList();
        // Moves the clock twelve seconds so that delayed snapshot loads have run before the cover
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        ImageView door = row(activity, "Door").findViewById(R.id.iv_cover);
        assertEquals(320, ((BitmapDrawable) door.getDrawable()).getBitmap().getWidth());
        // Garden's status 2 shows the offline marker on its row.
        assertEquals(View.VISIBLE, row(activity, "Garden").findViewById(R.id.iv_offline).getVisibility());
    }

    @Test
    public void liveViewPlaysAndSavesASnapshot() {
        signedIn();
        CameraActivity activity = cameraList();
        row(activity, "Door").findViewById(R.id.ib_play).performClick();
        EZRealPlayActivity live = start(EZRealPlayActivity.class, next());
        assertEquals(live.getString(R.string.ez_playing), ((TextView) live.findViewById(R.id.tv_tip)).getText().toString());
        live.findViewById(R.id.btn_capture).performClick();
        // Exactly one file is expected in the app's Pictures directory, and its name must start
        // with the serial and an underscore.
        File[] saved = live.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("C00000001_"));
    }

    @Test
    public void playBackListsTheDaysRecordings() {
        signedIn();
        row(cameraList(), "Door").findViewById(R.id.iv_play_back).performClick();
        Intent intent = next();
        // Only year, month and day are set, so the current time of day stays in the Calendar.
        // putExtra replaces any queryDate the intent already held.
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 17);
        intent.putExtra("queryDate", day);
        PlayBackListActivity activity = start(PlayBackListActivity.class, intent);
        RecyclerView records = activity.findViewById(R.id.rv_records);
        assertEquals(1, records.getAdapter().getItemCount());
    }

    @Test
    public void deviceSettingsShowTheCamera() {
        signedIn();
        row(cameraList(), "Garden").findViewById(R.id.iv_setting).performClick();
        EZDeviceSettingActivity activity = start(EZDeviceSettingActivity.class, next());
        assertEquals(activity.getString(R.string.ez_device_offline), ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void serialNumberAddsTheCameraToTheAccount() throws Exception {
        signedIn();
        cameraList().findViewById(R.id.iv_add).performClick();
        // Only create() is run on the scanner, not the full setup(); the forward button still
        // works from there.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, next()).create().get();
        capture.findViewById(R.id.iv_forward).performClick();
        SeriesNumSearchActivity search = start(SeriesNumSearchActivity.class, next());
        ((EditText) search.findViewById(R.id.et_serial)).setText("C00000003");
        ((EditText) search.findViewById(R.id.et_verify_code)).setText("ABCDEF");
        search.findViewById(R.id.btn_add).performClick();
        // Lets the add request's result reach the main thread before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        // Reads the first page of up to 20 devices. The added camera comes third, after Door and
        // Garden.
        List<EZDeviceInfo> devices = EZOpenSDK.getInstance().getDeviceList(0, 20);
        assertEquals("C00000003", devices.get(2).getDeviceSerial());
    }

    @Test
    public void zonePickerTakesTheTappedCamera() {
        signedIn();
        // Opens the list as a picker, where tapping a whole row, not one of its buttons, ends the
        // screen.
        EZUtils.toSelectCamera();
        Intent intent = next();
        CameraActivity activity = start(CameraActivity.class, intent);
        row(activity, "Door").performClick();
        assertTrue(activity.isFinishing());
        // The default EventBus is shared by the whole process. removeStickyEvent both reads the
        // picked device and clears it, so it cannot reach other tests.
        assertEquals("C00000001", EventBus.getDefault().removeStickyEvent(EZDeviceInfo.class).getDeviceSerial());
    }

    @Test
    public void settingsWalkTheWifiSetupToItsQrCode() {
        // No sign-in here: the Wi-Fi setup flow is reached from Settings alone, and
        // SettingActivity is only created.
        Robolectric.buildActivity(SettingActivity.class).create().get().findViewById(R.id.sv_ez).performClick();
        start(AutoWifiPrepareStepOneActivity.class, next()).findViewById(R.id.btnNext).performClick();
        start(AutoWifiResetActivity.class, next()).findViewById(R.id.btnNext).performClick();
        AutoWifiNetConfigActivity config = start(AutoWifiNetConfigActivity.class, next());
        ((EditText) config.findViewById(R.id.et_ssid)).setText("home");
        ((EditText) config.findViewById(R.id.et_password)).setText("secret");
        config.findViewById(R.id.btnNext).performClick();
        Intent qr = next();
        assertEquals(EZQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("home", qr.getStringExtra("wifi_ssid"));
        assertEquals("secret", qr.getStringExtra("wifi_password"));
        // The default of 0 makes a missing "endpoint" extra fail this check.
        assertEquals(1, qr.getIntExtra("endpoint", 0));
    }

    @Test
    public void linkedDevicesStayWithTheCamera() {
        signedIn();
        row(cameraList(), "Door").findViewById(R.id.ib_play).performClick();
        Intent intent = next();
        // The link button opens a device picker. The test then puts its own selection of one
        // LightingChannel named "Lamp" into that picker's intent.
        start(EZRealPlayActivity.class, intent).findViewById(R.id.btn_link).performClick();
        Intent picker = next();
        LightingChannel lamp = new LightingChannel();
        lamp.name = "Lamp";
        picker.putParcelableArrayListExtra("selected", new ArrayList<Device>(Collections.singletonList(lamp)));
        start(EZDeviceComponentActivity.class, picker).findViewById(R.id.btn_all).performClick();
        Intent again = next();
        // Choosing "all" sends the user back to live view with isSetComponent set to 1.
        assertEquals(1, again.getIntExtra("isSetComponent", 0));
        // Starting live view with the returned intent is what applies the selection.
        start(EZRealPlayActivity.class, again);
        // A new live view built from the original intent, which carries no selection, still lists
        // one device, so the link outlives the intent that set it.
        RecyclerView devices = start(EZRealPlayActivity.class, intent).findViewById(R.id.rv_devices);
        assertEquals(1, devices.getAdapter().getItemCount());
    }
}
