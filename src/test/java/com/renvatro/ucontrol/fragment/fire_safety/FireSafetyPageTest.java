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
public class FireSafetyPageTest {

    @Test
    public void alarmsThatTheGatewayReportsAreListedOnce() {
        DeviceHome home = new DeviceHome(0, "\"fire_safety\":[{\"name\":\"Fire panel\",\"device_id\":17}]");
        home.open("fire_safety");
        assertTrue(home.sent.toString().contains("getPiStatus"));

        String alarm = "{\"device_id\":17,\"host_id\":\"1\",\"card_id\":\"4\",\"alarm_type\":\"smoke\",\"time_stamp\":\"1700000000\",\"description\":\"Kitchen\"}";
        home.push("42[\"updateStatus\",[" + alarm + "]]");
        home.push("42[\"updateStatus\",[" + alarm + "]]");
        RecyclerView list = home.view(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
