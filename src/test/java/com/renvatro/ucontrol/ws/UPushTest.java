/*
 * Checks two parts of push handling. UPush.onPush stores a message in LitePal once per msgSeq and
 * marks it unread. UApp decides from activity lifecycle steps whether the app is in the
 * background.
 */
package com.renvatro.ucontrol.ws;

import android.app.Application;
import android.content.ComponentName;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.AboutActivity;
import com.renvatro.ucontrol.models.PushBean;
import com.welvorix.dpsiplib.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UPushTest {

    @Test
    public void pushIsStoredOnceUnread() {
        JsonObject json = new JsonParser().parse("{\"msgSeq\":\"pi1_7\",\"msgType\":1,\"title\":\"Alarm\","
                + "\"body\":\"Door open\",\"data\":{\"timer\":\"08:00\"}}").getAsJsonObject();
        UPush.onPush(json);
        // A second push with the same msgSeq must not add a row.
        UPush.onPush(json);

        List<PushBean> rows = LitePal.where("msgSeq=?", "pi1_7").find(PushBean.class);
        assertEquals(1, rows.size());
        // The data object is kept as JSON and read back through data().
        assertEquals("08:00", rows.get(0).data().get("timer").getAsString());
        // numPush stays 0 even after the duplicate push.
        assertEquals(0, rows.get(0).numPush);
        assertFalse(rows.get(0).isRead());
    }

    @Test
    public void theAppGoesToTheBackgroundWhenItsScreenStopsAfterADialogPause() {
        Application app = RuntimeEnvironment.getApplication();
        // With this set, bindService for CoreService returns false, so the app starts without that
        // service running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, CoreService.class));
        ESPUtils.setboolean(app, "agree", true);
        UApp.with().appInit();
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        // A pause followed by a resume, as when a dialog covers the screen, must not count as
        // going to the background.
        screen.pause().resume();
        assertFalse(UApp.with().isBackground());
        // Only a stop after the pause marks the app as being in the background.
        screen.pause().stop();
        assertTrue(UApp.with().isBackground());
    }
}
