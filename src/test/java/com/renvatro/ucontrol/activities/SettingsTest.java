/*
 * Robolectric tests that drive the settings screens by clicks and then check toasts, started
 * activities, view visibility and saved preferences. Only the account-deletion test starts a
 * CloudHome and signs in, so tearDown stops it only when one was created. The theme and sync tests
 * first store "agree" and a "ucontrol_theme" of 0 and rerun UApp's appInit, so the screens opened
 * afterwards read those values; appInit runs again later to play the part of an app restart.
 */
package com.renvatro.ucontrol.activities;

import static com.renvatro.ucontrol.CloudHome.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Assigned only by the deletion test and null in the others, which is why tearDown checks it
     * before stopping.
     */
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    /**
     * Lets queued work run through CloudHome.idle() so that a dialog shown by the click is already
     * attached, then returns the first DialogFragment in the activity's fragment manager; when
     * none is attached the test fails with "no dialog".
     */
    private static DialogFragment dialog(SettingActivity setting) {
        CloudHome.idle();
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void deleteAccountChecksThePasswordThenTheCloudRemovesIt() throws Exception {
        home = new CloudHome();
        home.login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // a reply for another action is not the delete reply
        org.greenrobot.eventbus.EventBus.getDefault().post(com.e.library.http.EResponse.with("reNamePi", new com.google.gson.JsonObject()));
        // No toast at all, so each toast checked later can only come from the delete flow.
        assertNull(ShadowToast.getLatestToast());

        click(setting.findViewById(R.id.sv_delete));
        DialogFragment prompt = dialog(setting);
        EditText password = prompt.getView().findViewById(R.id.m_password);
        click(prompt.getView().findViewById(R.id.tv_confirm));
        // With the password field still empty, confirm leaves the dialog in place.
        assertFalse(prompt.isRemoving());

        password.setText("wrong");
        click(prompt.getView().findViewById(R.id.tv_confirm));
        assertEquals(setting.getString(R.string.add_password_error), ShadowToast.getTextOfLatestToast());

        // The delete row is clicked again and the dialog looked up anew, so the correct password
        // is typed into the prompt that is attached now.
        click(setting.findViewById(R.id.sv_delete));
        prompt = dialog(setting);
        ((EditText) prompt.getView().findViewById(R.id.m_password)).setText(CloudHome.PASSWORD);
        click(prompt.getView().findViewById(R.id.tv_confirm));
        // A correct password is expected to lead to LoginActivity, and the delete-success toast is
        // checked after that.
        home.started(LoginActivity.class);
        assertEquals(setting.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // signed out (on a worker thread)
        CloudHome.await(() -> ESPUtils.getString(setting, "password").isEmpty());
    }

    /**
     * Measures and lays the list out at an exact 1080 by 1920 before the click, so the adapter has
     * bound view holders; findViewHolderForAdapterPosition returns null for a position that has no
     * bound holder.
     */
    private static void row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Runs the activity through Robolectric's setup (create, start, resume) and returns the
     * instance.
     */
    private static <A extends android.app.Activity> A open(Class<A> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    @Test
    public void theDesignerUiStyleIsChosenInThemeThenItsSourceInMui() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ESPUtils.setboolean(app, "agree", true);
        ESPUtils.setInt(app, "ucontrol_theme", 0);
        com.renvatro.ucontrol.UApp.with().appInit();
        SettingActivity setting = open(SettingActivity.class);
        assertEquals(android.view.View.GONE, setting.findViewById(R.id.sv_mui).getVisibility());
        click(setting.findViewById(R.id.sv_theme));
        // Clicking the theme row only queues an intent; it is consumed here to check its target,
        // and ThemeActivity is then built separately with open.
        assertEquals(ThemeActivity.class.getName(), org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ThemeActivity theme = open(ThemeActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = theme.findViewById(R.id.rv_theme);
        // Three theme rows; position 2 is chosen and must be written to "ucontrol_theme" as 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        row(rows, 2);
        assertEquals(2, ESPUtils.getInt(app, "ucontrol_theme", 0));
        // Picking a theme shows a dialog whose message is dialog_switch_language.
        assertEquals(theme.getString(R.string.dialog_switch_language),
                ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // after the restart
        com.renvatro.ucontrol.UApp.with().appInit();
        // Once appInit has read theme 2, a newly opened settings screen shows the MUI row that was
        // GONE under theme 0.
        setting = open(SettingActivity.class);
        assertEquals(android.view.View.VISIBLE, setting.findViewById(R.id.sv_mui).getVisibility());
        click(setting.findViewById(R.id.sv_mui));
        assertEquals(MuiActivity.class.getName(), org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MuiActivity mui = open(MuiActivity.class);
        row(mui.findViewById(R.id.rv_mui), 1);
        assertEquals(1, ESPUtils.getInt(app, "ucontrol_mui", 0));
    }

    @Test
    public void imageSyncSwitchAndIndoorPanelAddress() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ESPUtils.setboolean(app, "agree", true);
        ESPUtils.setInt(app, "ucontrol_theme", 0);
        com.renvatro.ucontrol.UApp.with().appInit();
        SyncActivity sync = open(SyncActivity.class);
        // The first click turns image sync on, storing 1 and making UApp.isSynImage() true; the
        // second turns it off.
        click(sync.findViewById(R.id.s_sync));
        assertEquals(1, ESPUtils.getInt(app, "ucontrol_syn_image", 0));
        assertTrue(com.renvatro.ucontrol.UApp.isSynImage());
        click(sync.findViewById(R.id.s_sync));
        // The default of 1 here means the test fails if the key were missing, so 0 must really
        // have been written.
        assertEquals(0, ESPUtils.getInt(app, "ucontrol_syn_image", 1));

        com.renvatro.ucontrol.activities.ip.SettingIpActivity ip = open(com.renvatro.ucontrol.activities.ip.SettingIpActivity.class);
        com.renvatro.ucontrol.widget.IPEditText[] fields = {ip.findViewById(R.id.ipe_ip), ip.findViewById(R.id.ipe_mask),
                ip.findViewById(R.id.ipe_gateway), ip.findViewById(R.id.ipe_dns)};
        String[] values = {"192.168.1.50", "255.255.255.0", "192.168.1.1", "192.168.1.1"};
        // All four address fields get valid values, then the mask is changed to reach each
        // validation path in turn.
        for (int i = 0; i < 4; i++) fields[i].setText(values[i]);
        fields[1].setText("");
        click(ip.findViewById(R.id.btn_save));
        // An empty mask gives the indoor_setting_pls prompt joined with the mask label.
        assertEquals(ip.getString(R.string.indoor_setting_pls) + ip.getString(R.string.indoor_setting_mask), ShadowToast.getTextOfLatestToast());
        // An octet above 255 makes the mask invalid, which yields the failure toast instead.
        fields[1].setText("255.255.300.0");
        click(ip.findViewById(R.id.btn_save));
        assertEquals(ip.getString(R.string.indoor_setting_failure), ShadowToast.getTextOfLatestToast());
        fields[1].setText(values[1]);
        click(ip.findViewById(R.id.btn_save));
        // With valid values the screen finishes and IPTools reports the address typed into the
        // first field.
        assertTrue(ip.isFinishing());
        assertEquals("192.168.1.50", com.renvatro.ucontrol.utils.IPTools.getIP());
        // the settings hub now offers the panel's address
        assertEquals(android.view.View.VISIBLE, open(SettingActivity.class).findViewById(R.id.sv_indoor_unit).getVisibility());
    }
}
