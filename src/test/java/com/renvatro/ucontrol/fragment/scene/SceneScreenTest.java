/*
 * Runs the seeded gateway scene Movie (id 5) from the scene grid and checks the command sent, then
 * renames it in edit mode and checks the stored scene.
 */
package com.renvatro.ucontrol.fragment.scene;

import static com.renvatro.ucontrol.fragment.MusicScreenTest.shown;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.models.device.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene page (menu tile scene_setting): run a gateway scene, then rename it. */
@RunWith(RobolectricTestRunner.class)
public class SceneScreenTest extends DeviceHome {

    /**
     * Only tile 0, the seeded scene, is used here.
     */
    private static View tile(RecyclerView grid) {
        DeviceHome.idle();
        return grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_scene);
    }

    @Test
    public void runAndRenameAScene() throws Exception {
        home(0, "\"scene_setting\":[{\"scene_id\":5,\"name\":\"Movie\",\"permission\":1}]");
        open("scene_setting");
        RecyclerView grid = shown(this, R.id.rv_scene);

        DeviceHome.click(tile(grid));
        // A plain tap sends activatescene with the scene's id.
        JsonObject sent = command();
        assertEquals("activatescene", sent.get("action").getAsString());
        assertEquals(5, sent.get("scene").getAsInt());

        // long press: edit mode; a tap opens the scene; a new name is saved
        tile(grid).performLongClick();
        // After the long press, the same tap opens the editor instead of running the scene.
        DeviceHome.click(tile(grid));
        EditText name = shown(this, R.id.et_name);
        name.setText("Cinema");
        DeviceHome.click(shown(this, R.id.tv_save));

        assertEquals("Cinema", UI.device("scene_setting", Scene.class).get(0).name);
        // Renaming keeps the scene id.
        assertEquals(5, UI.device("scene_setting", Scene.class).get(0).scene_id);
    }
}
