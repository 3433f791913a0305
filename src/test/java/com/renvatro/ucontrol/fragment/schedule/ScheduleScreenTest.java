/*
 * Drives the schedule page end to end under Robolectric. A heating device is loaded, one event
 * that turns it on is written with LogicGenerate and saved through UScheduler, and the gateway is
 * given the same bytes of schedule.xml. The test then opens the event, walks into its room and
 * device list, and saves back out through three pages. The last save must send a startUploadFile
 * frame for schedule.xml, and reading the file back must give the same event name and logic lines.
 * tap handles each list step, since every list fills from background work.
 */
package com.renvatro.ucontrol.fragment.schedule;

import static com.renvatro.ucontrol.fragment.MusicScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.renvatro.ucontrol.models.schedule.LogicGenerate;
import com.renvatro.ucontrol.models.schedule.Scheduler;
import com.renvatro.ucontrol.models.schedule.UScheduler;
import com.renvatro.ucontrol.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gateway.WsServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The schedule page: the stored schedule is listed, an event is opened with its device read back, and saving uploads schedule.xml. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest extends DeviceHome {

    /**
     * Taps the row at a zero-based position once it exists, so row 0 needs an item count of at
     * least 1. The wait gives up after 100 rounds of 50 ms, about 5 s, and the lookup at the end
     * then fails.
     */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // the lists fill from background work: wait for the row, then lay the list out
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() <= position; i++) {
            Thread.sleep(50);
            DeviceHome.idle();
        }
        // RecyclerView binds view holders only during layout, so without this measure and layout
        // at a fixed 1080 by 1920 the holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        DeviceHome.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void storedEventIsReadBackAndUploaded() throws Exception {
        // The home holds one heating device, and it is fetched again below as the first heating
        // entry.
        home(0, "\"heating\":[{\"name\":\"Floor\",\"device_id\":6,\"device_name\":2,\"sync_type\":1,\"menu_name\":\"Heating\",\"permission\":1}]");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the schedule as last saved: the floor heating on at 22 °C every day
        Heating floor = UI.device("heating", Heating.class).get(0);
        floor.power = 1;
        floor.temperature = 22;
        Room hall = new Room();
        hall.room_id = 1;
        Entry evening = Entry.of();
        evening.name = "Evening";
        evening.add = 0;
        List<Device> devices = new ArrayList<>();
        devices.add(floor);
        // Fills evening.logics with the lines for the hall's devices, and these lines are the
        // expected value of the final comparison.
        LogicGenerate.toLogics(hall, evening, devices);
        Scheduler saved = Scheduler.of();
        saved.entries.add(evening);
        // The following lines read the saved file from sch_ plus UID under FileUtils.dir(), so the
        // save has to report success first.
        assertTrue(UScheduler.save(saved));
        // the gateway holds the same file, so the page keeps it (no download)
        byte[] file = Files.readAllBytes(Paths.get(FileUtils.dir() + "/sch_" + UID + "/schedule.xml"));
        // The size and MD5 travel with the bytes, so the gateway's copy matches the local file in
        // both length and hash.
        gateway.upload("schedule.xml", file.length, WsServer.md5(file), file);

        shell.navigation().toSchedule();
        // Exactly one row is expected, the single event saved above.
        RecyclerView entries = shown(this, R.id.rv_schedule);
        assertEquals(1, entries.getAdapter().getItemCount());
        tap(entries, 0);
        // rl_logic opens the event's rooms, and the first room then lists its devices. The single
        // row shows that the heating device was read back from the event's lines.
        DeviceHome.click(shown(this, R.id.rl_logic));
        tap(shown(this, R.id.rv_room), 0);
        RecyclerView components = shown(this, R.id.rv_component);
        assertEquals(1, components.getAdapter().getItemCount());

        DeviceHome.click(shown(this, R.id.btn_save)); // the event's devices
        shell.onBackPressed(); // from the room list
        DeviceHome.idle();
        DeviceHome.click(shown(this, R.id.btn_save)); // the event
        // Frames sent before this point come from earlier pages, so only the frames sent by the
        // final save are scanned.
        int before = sent.size();
        DeviceHome.click(shown(this, R.id.btn_save)); // the schedule
        JsonObject start = null;
        // Keeps the payload of the last startUploadFile frame. If there is none, start stays null
        // and the next assertion throws, which fails the test.
        for (String frame : sent.subList(before, sent.size())) {
            JsonArray f = JsonParser.parseString(frame).getAsJsonArray();
            if ("startUploadFile".equals(f.get(0).getAsString())) start = f.get(1).getAsJsonObject();
        }
        assertEquals("schedule.xml", start.get("fileName").getAsString());
        // Reads the schedule as it is stored after the page's saves, not the object the test
        // saved.
        Entry back = UScheduler.parse().entries.get(0);
        assertEquals("Evening", back.name);
        List<String> lines = new ArrayList<>();
        for (String line : back.logics) lines.add(line.replace('@', '&')); // the reader keeps '&' as '@'
        // After '&' is restored, each line must equal the one LogicGenerate produced at the start,
        // in the same order.
        assertEquals(evening.logics, lines);

    }
}
