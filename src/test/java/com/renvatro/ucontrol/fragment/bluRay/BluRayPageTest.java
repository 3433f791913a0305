package com.renvatro.ucontrol.fragment.bluRay;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluRayPageTest {

    @Test
    public void theDiscGoesInAndComesOut() {
        DeviceHome home = new DeviceHome(0, "\"bluRay\":[{\"name\":\"Player\",\"device_id\":13,\"device_name\":7,\"device_type\":2,\"sync_type\":1}]");
        home.open("bluRay");
        DeviceHome.click(home.view(R.id.ib_godown));
        assertEquals("enterout", home.command().get("ac_action").getAsString());
        assertEquals(1, home.command().get("cmd").getAsInt());
        DeviceHome.click(home.view(R.id.ib_godown));
        assertEquals(2, home.command().get("cmd").getAsInt());
    }

    @Test
    public void anExtensionOnlyPlayerSendsItsLearnedKeys() {
        DeviceHome home = new DeviceHome(0, "\"bluRay\":[{\"name\":\"Box\",\"device_id\":14,\"device_name\":8,\"device_type\":1,\"sync_type\":1,"
                + "\"extension\":[{\"extension_id\":3,\"name\":\"Eject\",\"device_id\":14}]}]");
        home.open("bluRay");
        RecyclerView keys = home.view(R.id.rv_extension);
        DeviceHome.click(keys.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("extensionCommand", home.command().get("ac_action").getAsString());
        assertEquals(3, home.command().get("cmd").getAsInt());
    }
}
