package com.renvatro.ucontrol.fragment.schedule;

import static com.renvatro.ucontrol.fragment.MusicScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Lighting;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.renvatro.ucontrol.models.schedule.LogicGenerate;
import com.renvatro.ucontrol.models.schedule.Scheduler;
import com.renvatro.ucontrol.models.schedule.UScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The schedule page: the stored schedule is listed, an event is opened with its device read back, and saving uploads schedule.xml. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest extends DeviceHome {

    private static void tap(RecyclerView list, int position) {
        DeviceHome.idle();
        DeviceHome.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void storedEventIsReadBackAndUploaded() throws Exception {
        home(0, "\"lighting\":[{\"device_id\":3,\"type\":1,\"menu_name\":\"Lights\",\"permission\":1,"
                + "\"channel\":[{\"device_id\":3,\"channel\":2,\"type\":1,\"name\":\"Lamp\"}]}]");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the schedule as last saved: the lamp at 60 every day
        LightingChannel lamp = UI.device("lighting", Lighting.class).get(0).channel.get(0);
        lamp.value = "60";
        Room hall = new Room();
        hall.room_id = 1;
        Entry evening = Entry.of();
        evening.name = "Evening";
        evening.add = 0;
        List<Device> devices = new ArrayList<>();
        devices.add(lamp);
        LogicGenerate.toLogics(hall, evening, devices);
        Scheduler saved = Scheduler.of();
        saved.entries.add(evening);
        assertTrue(UScheduler.save(saved));

        shell.navigation().toSchedule();
        RecyclerView entries = shown(this, R.id.rv_schedule);
        assertEquals(1, entries.getAdapter().getItemCount());
        tap(entries, 0);
        DeviceHome.click(shown(this, R.id.rl_logic));
        tap(shown(this, R.id.rv_room), 0);
        RecyclerView components = shown(this, R.id.rv_component);
        assertEquals(1, components.getAdapter().getItemCount());

        DeviceHome.click(shown(this, R.id.btn_save)); // the event's devices
        shell.onBackPressed(); // from the room list
        DeviceHome.idle();
        DeviceHome.click(shown(this, R.id.btn_save)); // the event
        int before = sent.size();
        DeviceHome.click(shown(this, R.id.btn_save)); // the schedule
        JsonObject start = null;
        for (String frame : sent.subList(before, sent.size())) {
            JsonArray f = JsonParser.parseString(frame).getAsJsonArray();
            if ("startUploadFile".equals(f.get(0).getAsString())) start = f.get(1).getAsJsonObject();
        }
        assertEquals("schedule.xml", start.get("fileName").getAsString());
        Entry back = UScheduler.parse().entries.get(0);
        assertEquals("Evening", back.name);
        assertEquals(1, back.logics.size());
        assertEquals(evening.logics.get(0), back.logics.get(0).replace('@', '&')); // the reader keeps '&' as '@'

    }
}
