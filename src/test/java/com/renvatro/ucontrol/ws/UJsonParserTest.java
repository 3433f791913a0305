/*
 * Checks how UJsonParser handles incoming data. Control frames must leave the saved UI hash alone.
 * A local uiData object must be written into the shared UDatabase as pi, room-menu and public-menu
 * rows. childAccounts must pick the child accounts of one pi out of a childInfo object. Login
 * state lives in UConfig, so each database test sets the login before parsing.
 */
package com.renvatro.ucontrol.ws;

import android.app.Application;
import android.database.Cursor;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.models.device.Pi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UJsonParserTest {

    /**
     * Parses text into a Gson JsonObject; Gson throws if the text is not a JSON object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void frameWithoutArrayKeepsSavedUiHash() {
        Application app = RuntimeEnvironment.getApplication();
        UConfig.with().whenLoginClick("acc", "kid");
        // Seeds the saved UI hash that the frames below must leave unchanged.
        ESPUtils.setString(app, "acckid", "hash");

        UJsonParser parser = new UJsonParser(null);
        // Neither frame carries a JSON array, so the parser must pass over them without rewriting
        // the hash.
        parser.onMessage("40");
        parser.onMessage("0{\"pingInterval\":5000,\"pingTimeout\":44000}");

        assertEquals("hash", ESPUtils.getString(app, "acckid"));
        assertFalse(UConfig.with().isEmptyPi());
    }

    @Test
    public void localUiDataBecomesPiRoomAndMenuRows() {
        UConfig.with().whenLoginClick("acc", "acc");
        // Clears every table so the counts below see only rows from this uiData.
        UDatabase.with().clearAllTables();
        JsonObject uiData = json("{\"pi_ip\":\"192.0.2.5\",\"room\":[{\"room_id\":1,\"room_name\":\"Hall\","
                + "\"lighting\":{\"device\":[{\"device_id\":3,\"name\":\"lamp\"}],\"permission\":1,\"menu_name\":\"Lights\"}}],"
                + "\"public_scene_setting\":{\"is_show\":1,\"data\":[{\"scene_id\":1,\"permission\":1}]},"
                + "\"schedule\":{\"is_show\":0}}");

        // The pi name comes from this argument, since the JSON itself holds only pi_ip besides its
        // menus.
        new UJsonParser(null).onLocalUiDataChanged("acc", "acc", "pi1", "Home", uiData);

        List<Pi> pis = UDatabase.with().piDao().pis("acc", "acc").blockingGet();
        assertEquals(1, pis.size());
        assertEquals("Home", pis.get(0).name);
        // The room's lighting object becomes a menu row whose alias is its key and whose menu_name
        // is copied from the object.
        Cursor room = UDatabase.with().menuDao().query("acc", "acc", "pi1", 1, 0);
        assertTrue(room.moveToFirst());
        assertEquals("lighting", room.getString(room.getColumnIndex("alias")));
        assertEquals("Lights", room.getString(room.getColumnIndex("menu_name")));
        room.close();
        Cursor shown = UDatabase.with().menuDao().publicMeun("acc", "acc", "pi1");
        // Only public_scene_setting has is_show 1, so exactly one public menu is shown.
        assertEquals(1, shown.getCount());
        shown.close();
        // The master account also gets "add", which takes the is_show set above it (0).
        Cursor all = UDatabase.with().menuDao().publicAllMeun("acc", "acc", "pi1");
        // The three rows are the scene setting, the hidden schedule and add.
        assertEquals(3, all.getCount());
        all.close();
    }

    @Test
    public void childAccountsOfOnePi() {
        // Only the pi1 entry is read and the other pi's account is skipped. A child with a name
        // takes that name, and one without falls back to its account key, as the loop asserts.
        List<ChildAccount> accounts = UJsonParser.childAccounts("pi1", json(
                "{\"childInfo\":{\"pi1\":{\"bob\":{\"name\":\"Home\",\"uiData\":{}},\"amy\":{}},\"pi2\":{\"eve\":{}}}}"));
        assertEquals(2, accounts.size());
        for (ChildAccount account : accounts) {
            assertEquals("pi1", account.getUid());
            assertEquals("bob".equals(account.getAccount()) ? "Home" : "amy", account.getName());
        }
        // A pi missing from childInfo yields an empty list, not null.
        assertTrue(UJsonParser.childAccounts("pi3", json("{\"childInfo\":{}}")).isEmpty());
    }
}
