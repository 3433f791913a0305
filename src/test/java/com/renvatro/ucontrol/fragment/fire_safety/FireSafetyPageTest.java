/*
 * Opens the fire-safety page and checks that opening it sends getPiStatus. It then pushes the same
 * alarm twice and expects a single row, so a repeated report of an identical alarm is listed once.
 */
package com.renvatro.ucontrol.fragment.fire_safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireSafetyPageTest extends DeviceHome {

    @Test
    public void alarmsThatTheGatewayReportsAreListedOnce() {
        home(0, "\"fire_safety\":[{\"name\":\"Fire panel\",\"device_id\":17}]");
        open("fire_safety");
        // sent is searched as one string, so the command can sit anywhere among the recorded
        // frames.
        assertTrue(sent.toString().contains("getPiStatus"));

        String alarm = "{\"device_id\":17,\"host_id\":\"1\",\"card_id\":\"4\",\"alarm_type\":\"smoke\",\"time_stamp\":\"1700000000\",\"description\":\"Kitchen\"}";
        push("42[\"updateStatus\",[" + alarm + "]]");
        push("42[\"updateStatus\",[" + alarm + "]]");
        RecyclerView list = view(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
