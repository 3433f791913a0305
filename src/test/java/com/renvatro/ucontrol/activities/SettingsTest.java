package com.renvatro.ucontrol.activities;

import static com.renvatro.ucontrol.CloudHome.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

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
        assertNull(ShadowToast.getLatestToast());

        click(setting.findViewById(R.id.sv_delete));
        DialogFragment prompt = dialog(setting);
        EditText password = prompt.getView().findViewById(R.id.m_password);
        click(prompt.getView().findViewById(R.id.tv_confirm));
        assertFalse(prompt.isRemoving());

        password.setText("wrong");
        click(prompt.getView().findViewById(R.id.tv_confirm));
        assertEquals(setting.getString(R.string.add_password_error), ShadowToast.getTextOfLatestToast());

        click(setting.findViewById(R.id.sv_delete));
        prompt = dialog(setting);
        ((EditText) prompt.getView().findViewById(R.id.m_password)).setText(CloudHome.PASSWORD);
        click(prompt.getView().findViewById(R.id.tv_confirm));
        home.started(LoginActivity.class);
        assertEquals(setting.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", ESPUtils.getString(setting, "password"));
    }
}
