package com.renvatro.ucontrol.fragment.dehumidify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DehumidifyPageTest {

    @Test
    public void powerGoesToTheGatewayAndTheReportedHumidityIsShown() {
        DeviceHome home = new DeviceHome(0, "\"dehumidification\":[{\"name\":\"Dryer\",\"device_id\":11,\"device_name\":5,\"sync_type\":1,\"min_dehumidify\":40,\"max_dehumidify\":80}]");
        home.open("dehumidification");
        DeviceHome.click(home.view(R.id.iv_power));
        JsonObject sent = home.command();
        assertEquals("onoff", sent.get("ac_action").getAsString());
        assertEquals(2, sent.get("cmd").getAsInt());

        home.push("42[\"updateStatus\",[{\"device_id\":11,\"device_name\":5,\"state\":2,\"set_humidity\":60}]]");
        assertEquals("60", ((TextView) home.view(R.id.tv_dehumidify)).getText().toString());
        home.push("42[\"updateStatus\",[{\"device_id\":11,\"device_name\":5,\"state\":1,\"set_humidity\":60}]]");
        assertFalse(home.view(R.id.iv_power).isSelected());
    }
}
