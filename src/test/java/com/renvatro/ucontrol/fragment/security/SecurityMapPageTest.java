/*
 * Tests the security map page against a gateway that holds the floor's coordinate file. Opening
 * the page requests the file, serveCoordinates answers that request, and the map places the one
 * listed light. A pushed status change must select the light's icon after the map's timed refresh,
 * and clicking the placed item must open the lighting page.
 */
package com.renvatro.ucontrol.fragment.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.fragment.LightingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.gateway.WsServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityMapPageTest extends DeviceHome {
    /**
     * The coordinate file name is scoped by UID, and the page must request exactly this name.
     */
    private static final String FILE = UID + "_coordinate.json";

    /** The gateway's answer to the map's download: the start answer, then the file's bytes. */
    private void serveCoordinates() {
        // Must run right after the page opens, while its download request is still the newest sent
        // frame. The answer carries retCode 2, the byte count and the MD5 of the gateway's copy,
        // and the bytes follow in a separate push.
        String last = sent.get(sent.size() - 1);
        JsonArray frame = JsonParser.parseString(last).getAsJsonArray();
        assertEquals("startDownloadFile", frame.get(0).getAsString());
        assertEquals(FILE, frame.get(1).getAsJsonObject().get("fileName").getAsString());
        byte[] data = gateway.file(FILE);
        push("42[\"startDownloadFile\",{\"fileName\":\"" + FILE + "\",\"retCode\":2,\"size\":" + data.length + ",\"fileMD5\":\"" + WsServer.md5(data) + "\"}]");
        push(data);
    }

    @Test
    public void aPlacedLightShowsItsRoomsStateAndOpensItsPage() {
        home(0, "\"lighting\":[{\"device_id\":1,\"type\":0,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":1,\"type\":0,\"channel\":1,\"name\":\"Ceiling\",\"permission\":1}]}]",
                ",\"security\":[{\"floor_id\":1,\"floor_name\":\"Ground\",\"menu_name\":\"Map\",\"permission\":1,\"master\":[]}]");
        // One map item places lighting device 1 of room 1 on floor 1 at x 10, y 10, with ids that
        // match the home set up above.
        byte[] places = "{\"security\":[{\"floor_id\":1,\"floor_name\":\"Ground\",\"room_id\":1,\"room_name\":\"Hall\",\"type\":2,\"device_id\":1,\"device_name\":\"Lights\",\"x\":10,\"y\":10}]}"
                .getBytes(StandardCharsets.UTF_8);
        gateway.upload(FILE, places.length, WsServer.md5(places), places);
        open("security");
        serveCoordinates();

        ViewGroup map = view(R.id.rl_room);
        // The placed item is taken to be the map's last child.
        View place = map.getChildAt(map.getChildCount() - 1);
        View icon = place.findViewById(R.id.iv_icon);
        assertFalse(icon.isSelected());
        // the gateway reports the hall's light on; the map redraws every 2 s
        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":1,\"channel\":1,\"type\":0,\"status\":1}]]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(icon.isSelected());

        click(place);
        assertTrue(shell.getTopFragment() instanceof LightingFragment);
    }
}
