/*
 * Builds a gateway that reports two paired HomeKit accessories by MAC address and opens the
 * HomeKit page. It checks that opening the page sends queryHomeKitMatch. A repeated match for one
 * of the addresses must still leave two rows.
 */
package com.renvatro.ucontrol.fragment.homeKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class HomeKitPageTest extends DeviceHome {

    @Test
    public void matchedAccessoriesAreListedByAddress() {
        home(0, "\"lighting\":[]");
        JsonObject paired = JsonParser.parseString("{\"uid\":\"" + UID + "\",\"homekit\":[{\"mac\":\"AA:BB:CC:00:11:22\"},{\"mac\":\"AA:BB:CC:00:11:33\"}]}").getAsJsonObject();
        // The current gateway's uiData is copied into the new gateway's data, so only the uid and
        // the homekit list differ from it.
        paired.add("uiData", gateway.uiData());
        gateway = new Gateway(paired);
        shell.popFragment(HomeKitFragment.with());
        idle();
        assertTrue(command().has("queryHomeKitMatch"));

        // one pairing reported again
        push("42[\"sendCommand\",{\"queryHomeKitMatch\":{\"mac\":\"AA:BB:CC:00:11:22\"}}]");
        RecyclerView list = view(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
