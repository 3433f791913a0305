/*
 * Checks the door page that sits behind the pattern lock. With a pattern stored and a
 * last-validation time long past, opening the page starts SecurityValidateActivity for a result.
 * The result fed back decides whether the page opens. After a passed check, each tap on the door
 * row sends the door's next scene and flips the row's selected state.
 */
package com.renvatro.ucontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.security.SecurityValidateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccessControlPageTest extends DeviceHome {
    /**
     * One door with access_id 3, on scene 21 and off scene 22; the first tap must send 21 and the
     * second 22.
     */
    private static final String DOOR = "\"access_control_setting\":[{\"access_id\":3,\"name\":\"Front door\",\"on\":21,\"off\":22,\"menu_name\":\"Door\",\"permission\":1}]";

    /** Opens the door page with a pattern set and last checked long ago; answers the check. */
    private void openChecked(int result) {
        open("access_control_setting");
        // The pattern check must be the next activity started for a result, or the class-name
        // assertion fails.
        ShadowActivity.IntentForResult check = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(SecurityValidateActivity.class.getName(), check.intent.getComponent().getClassName());
        // The result goes back with the same intent so it reaches the requester, and idle() lets
        // the page act on it.
        shadowOf(shell).receiveResult(check.intent, result, null);
        idle();
    }

    @Test
    public void theDoorOpensAfterAPassedPatternCheck() {
        home(0, DOOR);
        ESPUtils.setString(RuntimeEnvironment.getApplication(), "gesture", "0,1,2,5");
        // A last-validation time of 1 ms after the epoch is older than any window, so every
        // opening asks for the pattern.
        ESPUtils.setLong(RuntimeEnvironment.getApplication(), "lastValidateTime", 1L);

        // The first attempt cancels the check.
        openChecked(Activity.RESULT_CANCELED);
        // a failed check leaves the page
        assertFalse(shell.getTopFragment().getClass().getSimpleName().startsWith("MainFragment"));

        // The second attempt passes the check, so the door list is shown.
        openChecked(Activity.RESULT_OK);
        RecyclerView doors = view(R.id.rv_access_control);
        View door = doors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_access_control);
        click(door);
        JsonObject sent = command();
        assertEquals(21, sent.get("scene").getAsInt());
        assertEquals("activatescene", sent.get("action").getAsString());
        assertTrue(door.isSelected());

        // A second tap on the selected door sends the off scene and clears the selection.
        click(door);
        assertEquals(22, command().get("scene").getAsInt());
        assertFalse(door.isSelected());
    }
}
