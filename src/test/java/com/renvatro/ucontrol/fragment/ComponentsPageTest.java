/*
 * Writes a designer page file holding two toggle buttons, a lamp and a door, to the folder the app
 * reads unpacked designer pages from. It then opens the home in UI style 2 and finds each drawn
 * button by its title text. Clicking a button must send the command object stored in its item. A
 * status pushed for the lamp's device and channel must clear its selected state.
 */
package com.renvatro.ucontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ComponentsPageTest extends DeviceHome {

    /** A toggle button of the designer: press and release send the two command objects. */
    private static JsonObject toggle(String title, int deviceType, String press, String release) {
        // The fixed fields give every toggle the same colours, font and a 100 by 50 box at
        // position 0,0; only the title, device type and the two commands differ per button.
        JsonObject item = JsonParser.parseString("{\"type\":1,\"uuid\":\"p1\",\"itemLockState\":1,\"mode\":1,\"textPostion\":4,"
                + "\"posX\":0,\"posY\":0,\"sizeX\":100,\"sizeY\":50,\"font\":\"Sans,12\",\"itemShape\":0,\"filletedCorner\":0,"
                + "\"textColorAlpha\":255,\"textColorRed\":0,\"textColorGreen\":0,\"textColorBlue\":0,"
                + "\"pressTextColorAlpha\":255,\"pressTextColorRed\":255,\"pressTextColorGreen\":255,\"pressTextColorBlue\":255,"
                + "\"pressedColorAlpha\":255,\"pressedColorRed\":0,\"pressedColorGreen\":120,\"pressedColorBlue\":0,"
                + "\"bgColorAlpha\":255,\"bgColorRed\":200,\"bgColorGreen\":200,\"bgColorBlue\":200,"
                + "\"backgroundPixmapFileName\":\"\",\"pressedBackgroundPixmapFileName\":\"\"}").getAsJsonObject();
        item.addProperty("title", title);
        item.addProperty("pressText", title);
        item.addProperty("cmdDeviceType", deviceType);
        item.addProperty("pressSendCmd", "press");
        item.addProperty("releaseSendCmd", "release");
        // The command objects are parsed from text and added as JSON objects, not as quoted
        // strings.
        item.add("pressSendCmdInfoObject", JsonParser.parseString(press));
        item.add("releaseSendCmdInfoObject", JsonParser.parseString(release));
        return item;
    }

    /** The page the designer made, as the unpacked renvatro_mui.zip holds it. */
    private static void design() throws IOException {
        // %s is filled with "on" or "off" for press and release; the door template's %d gets scene
        // 21 on press and 22 on release.
        String lamp = "{\"funName\":\"light_power\",\"device_id\":1,\"channel\":1,\"sync_type\":0,\"action\":\"directcontrol\",\"definition\":\"lightControl\",\"cmd\":\"%s\"}";
        String door = "{\"funName\":\"access_Control\",\"access_id\":3,\"sync_type\":0,\"action\":\"activatescene\",\"sceneId\":%d}";
        JsonArray data = new JsonArray();
        data.add(toggle("Lamp", 11, String.format(lamp, "on"), String.format(lamp, "off")));
        data.add(toggle("Door", 1, String.format(door, 21), String.format(door, 22)));
        // One page with uuid p1, which is also the main page; the buttons and the background entry
        // refer to the same uuid.
        JsonObject info = JsonParser.parseString("{\"cousomPageInfo\":[{\"pageUuid\":\"p1\",\"pageName\":\"Home\"}],"
                + "\"backgroundInfo\":{\"p1\":\"5\"},\"connectInfo\":[],\"graphicsWidth\":800,\"graphicsHeight\":600,\"mainPageUuid\":\"p1\"}").getAsJsonObject();
        info.add("data", data);
        JsonObject mui = new JsonObject();
        mui.add("GraphicsItemInfo", info);
        // The file lands under UID + "_renvatro_mui", and mkdirs() makes the folder on a fresh run
        // before the stream opens it.
        File file = new File(FileUtils.append(UID + "_renvatro_mui/ui.mui"));
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(mui.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private View button(String title) {
        // The search starts at the components canvas, so only buttons drawn on the shown page are
        // found.
        View found = find(view(R.id.cv_components), title);
        if (found == null) throw new AssertionError("no button " + title);
        return found;
    }

    private static View find(View view, String title) {
        // A match is an rl_item whose parent holds a tv_title with exactly this text;
        // contentEquals compares the TextView's CharSequence without converting it.
        if (view.getId() == R.id.rl_item && title.contentEquals(((TextView) ((View) view.getParent()).findViewById(R.id.tv_title)).getText())) return view;
        // Depth-first search in child order that returns the first match, so two buttons with the
        // same title resolve to the earlier one.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void designedButtonsSendTheirCommandsAndFollowTheReportedState() throws IOException {
        design();
        // Theme 2 with a lighting device 1, channel 1, the same device and channel as the lamp's
        // command, so status reports for it reach the button.
        home(2, "\"lighting\":[{\"device_id\":1,\"type\":0,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":1,\"type\":0,\"channel\":1,\"name\":\"Lamp\",\"permission\":1}]}]");
        View lamp = button("Lamp");
        click(lamp);
        JsonObject sent = command();
        assertEquals("on", sent.get("cmd").getAsString());
        assertEquals(1, sent.get("device_id").getAsInt());
        assertEquals("lightControl", sent.get("definition").getAsString());
        assertTrue(lamp.isSelected());

        // another panel turns the lamp off
        push("42[\"updateStatus\",[{\"category\":\"lighting\",\"device_id\":1,\"channel\":1,\"type\":0,\"status\":0,\"definition\":\"lightControl\"}]]");
        assertFalse(lamp.isSelected());

        // the door's button runs its open scene
        click(button("Door"));
        // Both calls read the same last sendCommand frame, the one the door click produced.
        assertEquals(21, command().get("scene").getAsInt());
        assertEquals("activatescene", command().get("action").getAsString());
    }
}
