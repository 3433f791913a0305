/*
 * Exercises the add page of a logged-in CloudHome app. Modules are created through ModelDialog,
 * and their names are read back from the gateway file as a JSON object with a Commonly array. The
 * test fills the list and checks the duplicate-name and count toasts. It then opens the first
 * module's settings, selects all devices through SceneComponentFragment and saves under several
 * names to check the naming rules and the written device file.
 */
package com.renvatro.ucontrol.fragment.add;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.shown;
import static com.renvatro.ucontrol.CloudHome.tile;
import static com.renvatro.ucontrol.CloudHome.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.dialogs.ModelDialog;
import com.renvatro.ucontrol.fragment.scene.SceneComponentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * Favourite modules: at most five, named once each, kept on the gateway as {@code <uid>_Commonly}, each
 * with its devices in {@code <uid>_<name>_Control}.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteModulesTest {
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    private String commonly() {
        byte[] file = home.gateway.file(UConfig.with().uid() + "_Commonly");
        // An absent file reads as an empty string, which the await below guards against before
        // parsing.
        return file == null ? "" : new String(file, StandardCharsets.UTF_8);
    }

    private void add(MainActivity main, AddFragment page, String name) {
        // Each add opens ModelDialog and confirms the typed name; nothing here waits for the
        // gateway.
        click(page.getView().findViewById(R.id.btn_add));
        DialogFragment dialog = shown(main, ModelDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.m_name)).setText(name);
        click(dialog.getView().findViewById(R.id.tv_confirm));
    }

    @Test
    public void atMostFiveModulesEachWithItsDevicesAreKeptOnTheGateway() throws Exception {
        home = new CloudHome();
        MainActivity main = home.login();
        tile(main, "add");
        AddFragment page = shown(main, AddFragment.class);
        String[] names = {"Evening", "Morning", "Guests", "Away", "Night"};
        for (int i = 0; i < names.length; i++) {
            add(main, page, names[i]);
            // A fresh copy of the count that the lambda can capture.
            int n = i + 1;
            if (i == 1) {
                // Re-adding Evening after Morning is refused with the name-exists toast, and the
                // count stays at two.
                add(main, page, "Evening");
                assertEquals(main.getString(R.string.add_name_exists), ShadowToast.getTextOfLatestToast());
            }
            // The file is parsed only once it starts with {, since an empty or absent file cannot
            // be read as an object.
            await(() -> commonly().startsWith("{") && JsonParser.parseString(commonly()).getAsJsonObject().getAsJsonArray("Commonly").size() == n);
        }
        add(main, page, "Party");
        // A sixth name is refused with the count toast.
        assertEquals(main.getString(R.string.add_name_number), ShadowToast.getTextOfLatestToast());
        // Names stay in the order added, and Party is not in the file.
        assertEquals("{\"Commonly\":[\"Evening\",\"Morning\",\"Guests\",\"Away\",\"Night\"]}", commonly());
        assertEquals(5, page.rv_module.getAdapter().getItemCount());

        // the first module's devices: all of the home's
        shadowOf(home.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rows = page.rv_module;
        layout(rows);
        // Opens the settings of row 0, Evening.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_setting));
        ModuleComponentFragment module = shown(main, ModuleComponentFragment.class);
        click(module.getView().findViewById(R.id.iv_component));
        // btn_all selects every device of the home.
        click(shown(main, SceneComponentFragment.class).getView().findViewById(R.id.btn_all));

        EditText name = module.getView().findViewById(R.id.et_name);
        // An empty name is refused with the module_name toast.
        name.setText("");
        click(module.getView().findViewById(R.id.btn_save));
        assertEquals(main.getString(R.string.module_name), ShadowToast.getTextOfLatestToast());
        // Another module's name is refused, while this module's own name, Evening, is accepted
        // below.
        name.setText("Morning");
        click(module.getView().findViewById(R.id.btn_save));
        assertEquals(main.getString(R.string.add_name_exists), ShadowToast.getTextOfLatestToast());
        name.setText("Evening");
        click(module.getView().findViewById(R.id.btn_save));
        // Saved under its own name, the devices go to the uid_Evening_Control file.
        String file = UConfig.with().uid() + "_Evening_Control";
        await(() -> home.gateway.file(file) != null);
        JsonArray devices = JsonParser.parseString(new String(home.gateway.file(file), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("selectDevice");
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < devices.size(); i++) {
            JsonObject device = devices.get(i).getAsJsonObject();
            // Each device is written as name@device_id, using the JsonElement's string form of the
            // id; entries without device_id, such as Welcome, are just the name.
            chosen.append(device.get("name").getAsString()).append(device.has("device_id") ? "@" + device.get("device_id") : "").append(';');
        }
        // All five devices of the home, in the file's order.
        assertEquals("Ceiling light@1;Dimmer@4;Curtain@2;Welcome;Bedside lamp@3;", chosen.toString());
    }
}
