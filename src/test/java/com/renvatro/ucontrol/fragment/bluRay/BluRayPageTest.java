/*
 * Checks two kinds of Blu-ray entry on the device page. One is a device_type 2 player whose tray
 * button sends enterout commands. The other is a device_type 1 box that only lists learned
 * extension keys.
 */
package com.renvatro.ucontrol.fragment.bluRay;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluRayPageTest extends DeviceHome {

    @Test
    public void theDiscGoesInAndComesOut() {
        home(0, "\"bluRay\":[{\"name\":\"Player\",\"device_id\":13,\"device_name\":7,\"device_type\":2,\"sync_type\":1}]");
        open("bluRay");
        // Taps on the same button alternate cmd: the first sends 1 and the second 2. The page
        // therefore keeps the tray state between taps.
        click(view(R.id.ib_godown));
        assertEquals("enterout", command().get("ac_action").getAsString());
        assertEquals(1, command().get("cmd").getAsInt());
        click(view(R.id.ib_godown));
        assertEquals(2, command().get("cmd").getAsInt());
    }

    @Test
    public void anExtensionOnlyPlayerSendsItsLearnedKeys() {
        home(0, "\"bluRay\":[{\"name\":\"Box\",\"device_id\":14,\"device_name\":8,\"device_type\":1,\"sync_type\":1,"
                + "\"extension\":[{\"extension_id\":3,\"name\":\"Eject\",\"device_id\":14}]}]");
        open("bluRay");
        RecyclerView keys = view(R.id.rv_extension);
        // Position 0 is the only extension listed. Its extension_id 3 becomes the cmd of an
        // extensionCommand.
        click(keys.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("extensionCommand", command().get("ac_action").getAsString());
        assertEquals(3, command().get("cmd").getAsInt());
    }
}
