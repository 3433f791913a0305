package com.renvatro.ucontrol.fragment.homeKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeKitPageTest extends DeviceHome {

    @Test
    public void matchedAccessoriesAreListedByAddress() {
        home(0, "\"lighting\":[]");
        shell.popFragment(HomeKitFragment.with());
        idle();
        assertTrue(command().has("queryHomeKitMatch"));

        push("42[\"sendCommand\",{\"queryHomeKitMatch\":{\"mac\":\"AA:BB:CC:00:11:22\"}}]");
        push("42[\"sendCommand\",{\"queryHomeKitMatch\":{\"mac\":\"AA:BB:CC:00:11:22\"}}]");
        RecyclerView list = view(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
