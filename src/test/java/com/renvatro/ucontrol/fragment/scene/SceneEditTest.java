/*
 * Tests the scene grid of a local login whose home holds one gateway scene, id 5 named Movie. The
 * first test adds a custom scene through the add tile, edits it, drags it ahead of Movie through
 * the grid's ItemTouchHelper callback and deletes it. After each step it checks the scenes stored
 * under scene_setting. The other two put a curtain and then a colour light into a new scene and
 * check the row and the stored value; for the light, it also checks that moving its brightness
 * sends no command.
 */
package com.renvatro.ucontrol.fragment.scene;

import static com.renvatro.ucontrol.fragment.MusicScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.models.device.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The scene page of a local login: add a scene, edit it, reorder the grid by drag, delete it. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest extends DeviceHome {

    /**
     * Lets pending work run so the holder at position is bound, then returns its child with the
     * given id.
     */
    private static View tile(RecyclerView grid, int position, int id) {
        DeviceHome.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Stored scenes in the order the assertions index them: the seeded Movie first until the drag.
     */
    private static List<Scene> stored() {
        return UI.device("scene_setting", Scene.class);
    }

    @Test
    public void addEditReorderAndDeleteAScene() throws Exception {
        // One seeded scene, so the add tile sits at position 1.
        home(0, "\"scene_setting\":[{\"scene_id\":5,\"name\":\"Movie\",\"permission\":1}]");
        open("scene_setting");
        RecyclerView grid = shown(this, R.id.rv_scene);

        // the add tile follows the scenes: a name, a nested gateway scene and a delay
        DeviceHome.click(tile(grid, 1, R.id.rl_all_photo));
        ((EditText) shown(this, R.id.et_name)).setText("Night");
        // The scene and clock buttons give the new scene its two settings, a nested gateway scene
        // and a delay.
        DeviceHome.click(view(R.id.iv_scene));
        DeviceHome.click(view(R.id.iv_clock));
        DeviceHome.click(view(R.id.tv_save));

        // Index 1 because Movie stays at 0.
        Scene added = stored().get(1);
        assertEquals("Night", added.name);
        assertFalse(added.manual_id.isEmpty());
        assertEquals(1, added.settings[0].get("scene_id").getAsInt());
        assertTrue(added.settings[1].has("time"));
        grid = shown(this, R.id.rv_scene);
        // Two scenes plus the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());

        // long press: edit mode; a tap opens the new scene, which keeps its contents
        tile(grid, 0, R.id.rl_scene).performLongClick();
        // In edit mode a tap on tile 1 opens the new scene's editor rather than running it.
        DeviceHome.click(tile(grid, 1, R.id.rl_scene));
        EditText name = shown(this, R.id.et_name);
        assertEquals("Night", name.getText().toString());
        name.setText("Sleep");
        DeviceHome.click(view(R.id.tv_save));
        assertEquals("Sleep", stored().get(1).name);
        // Editing keeps the manual_id and both settings.
        assertEquals(added.manual_id, stored().get(1).manual_id);
        assertEquals(2, stored().get(1).settings.length);

        // drag the new scene before the gateway scene: the whole list is saved in the new order
        grid = shown(this, R.id.rv_scene);
        tile(grid, 0, R.id.rl_scene).performLongClick();
        ItemTouchHelper.Callback drag = drag(grid);
        DeviceHome.idle();
        RecyclerView.ViewHolder moved = grid.findViewHolderForAdapterPosition(1);
        // onMove only reorders the rows; the store is read after clearView, which ends the drag.
        drag.onMove(grid, moved, grid.findViewHolderForAdapterPosition(0));
        drag.clearView(grid, moved);
        assertEquals("Sleep", stored().get(0).name);
        assertEquals("Movie", stored().get(1).name);

        // edit mode again: only the custom scene has a delete badge; confirm the dialog
        tile(grid, 0, R.id.rl_scene).performLongClick();
        // Movie, now at position 1, shows no delete badge.
        assertEquals(View.GONE, tile(grid, 1, R.id.iv_delete).getVisibility());
        DeviceHome.click(tile(grid, 0, R.id.iv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeviceHome.idle();
        // Only Movie is left, with its id 5.
        assertEquals(1, stored().size());
        assertEquals(5, stored().get(0).scene_id);
        // Movie and the add tile; the add tile shows no name.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(tile(grid, 1, R.id.tv_name).isShown());
    }

    @Test
    public void aCurtainPutIntoASceneShowsItsPositionAndIsStoredAsSet() throws Exception {
        // A curtain with motor_position 128, which its scene row shows as 50%.
        home(0, "\"scene_setting\":[{\"scene_id\":5,\"name\":\"Movie\",\"permission\":1}],\"curtain\":[{\"name\":\"Curtain\",\"device_id\":2,\"device_type\":1,\"type\":1,\"menu_name\":\"Curtains\",\"permission\":1,\"motor_position\":128}]");
        open("scene_setting");
        DeviceHome.click(tile(shown(this, R.id.rv_scene), 1, R.id.rl_all_photo));
        ((EditText) shown(this, R.id.et_name)).setText("Dusk");
        DeviceHome.click(view(R.id.iv_component));
        DeviceHome.click(tile(shown(this, R.id.rv_component), 1, R.id.tv_name)); // below the "Curtains" title
        DeviceHome.click(view(R.id.btn_save));

        RecyclerView devices = shown(this, R.id.rv_scene);
        CloudHome.layout(devices);
        TextView position = (TextView) tile(devices, 0, R.id.tv_value);
        assertEquals("50%", position.getText().toString());
        DeviceHome.click(tile(devices, 0, R.id.s_toggle)); // closed: the slider goes to 0
        assertEquals("0%", position.getText().toString());
        // delete mode on and off again: the row rebinds its delete stub, shown once already
        DeviceHome.click(view(R.id.iv_remove));
        CloudHome.layout(devices);
        DeviceHome.click(view(R.id.iv_remove));
        CloudHome.layout(devices);
        // After delete mode goes on and off, the row's delete badge is hidden again.
        assertFalse(tile(devices, 0, R.id.iv_delete).isShown());
        DeviceHome.click(view(R.id.tv_save));
        JsonObject curtain = stored().get(1).settings[0];
        // Closing the curtain stores 0 as both value and motor_position.
        assertEquals("0", curtain.get("value").getAsString());
        assertEquals(0, curtain.get("motor_position").getAsInt());
    }

    @Test
    public void aColourLightsBrightnessIsSetInTheSceneWithoutSwitchingTheLight() throws Exception {
        // A colour light whose channel has W, R, G and B channel numbers.
        home(0, "\"scene_setting\":[{\"scene_id\":5,\"name\":\"Movie\",\"permission\":1}],\"lighting\":{\"device\":[{\"device_id\":6,\"type\":2,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":6,\"type\":2,\"Wchannel\":4,\"Rchannel\":1,\"Gchannel\":2,\"Bchannel\":3,\"name\":\"Mood\",\"permission\":1}]}]}");
        open("scene_setting");
        DeviceHome.click(tile(shown(this, R.id.rv_scene), 1, R.id.rl_all_photo));
        ((EditText) shown(this, R.id.et_name)).setText("Dusk");
        DeviceHome.click(view(R.id.iv_component));
        DeviceHome.click(tile(shown(this, R.id.rv_component), 1, R.id.tv_name));
        DeviceHome.click(view(R.id.btn_save));

        RecyclerView devices = shown(this, R.id.rv_scene);
        CloudHome.layout(devices);
        SeekBar brightness = (SeekBar) tile(devices, 0, R.id.bsb_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(brightness).getOnSeekBarChangeListener();
        // Command count before the drag, compared after it.
        int before = sent.size();
        drag.onStartTrackingTouch(brightness);
        brightness.setProgress(128);
        drag.onStopTrackingTouch(brightness);
        // The sleep gives any delayed send time to arrive; the assertion message lists any extra
        // commands.
        Thread.sleep(500);
        DeviceHome.idle();
        assertEquals(sent.subList(before, sent.size()).toString(), before, sent.size());
        DeviceHome.click(view(R.id.tv_save));
        // The brightness set by the drag is stored as the setting's value.
        assertEquals("128", stored().get(1).settings[0].get("value").getAsString());
    }

    /** The drag callback the grid's touch helper runs when a row is dragged and dropped. */
    private static ItemTouchHelper.Callback drag(RecyclerView grid) throws Exception {
        // ItemTouchHelper attaches itself as an item decoration, so the decorations are searched;
        // its mCallback field is private and read by reflection.
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no drag on the grid");
    }
}
