package com.renvatro.ucontrol.fragment.add;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.shown;
import static com.renvatro.ucontrol.CloudHome.tile;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.dialogs.ModelDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Favourite modules: at most five, named once each, kept on the gateway as {@code <uid>_Commonly}. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteModulesTest {
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    private String commonly() {
        byte[] file = home.gateway.file(UConfig.with().uid() + "_Commonly");
        return file == null ? "" : new String(file, StandardCharsets.UTF_8);
    }

    private void add(MainActivity main, AddFragment page, String name) {
        click(page.getView().findViewById(R.id.btn_add));
        DialogFragment dialog = shown(main, ModelDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.m_name)).setText(name);
        click(dialog.getView().findViewById(R.id.tv_confirm));
    }

    @Test
    public void atMostFiveModulesEachNamedOnceAreKeptOnTheGateway() throws Exception {
        home = new CloudHome();
        MainActivity main = home.login();
        tile(main, "add");
        AddFragment page = shown(main, AddFragment.class);
        String[] names = {"Evening", "Morning", "Guests", "Away", "Night"};
        for (int i = 0; i < names.length; i++) {
            add(main, page, names[i]);
            int n = i + 1;
            if (i == 1) {
                add(main, page, "Evening");
                assertEquals(main.getString(R.string.add_name_exists), ShadowToast.getTextOfLatestToast());
            }
            await(() -> commonly().startsWith("{") && JsonParser.parseString(commonly()).getAsJsonObject().getAsJsonArray("Commonly").size() == n);
        }
        add(main, page, "Party");
        assertEquals(main.getString(R.string.add_name_number), ShadowToast.getTextOfLatestToast());
        assertEquals("{\"Commonly\":[\"Evening\",\"Morning\",\"Guests\",\"Away\",\"Night\"]}", commonly());
        assertEquals(5, page.rv_module.getAdapter().getItemCount());
    }
}
