/*
 * Walks the app's first screens: the splash consent dialog, the five-page guide, demo login into
 * MainActivity for each of three UI styles, the language choice in settings, and the reset form's
 * checks. Each test builds activities directly and reads what they start from the application's
 * started-activity queue. If a step starts nothing, next() returns null and the following
 * assertion fails. Setup gives the device shared storage and makes bindService to CoreService
 * return a local binder, which the main screen needs at its start.
 */
package com.renvatro.ucontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.e.library.utils.ESPUtils;
import com.welvorix.dpsiplib.CoreService;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.fragment.ComponentsFragment;
import com.renvatro.ucontrol.fragment.MenuFragment;
import com.renvatro.ucontrol.fragment.MenuFragmentFulandot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start of the app as a user meets it: consent, first-run guide, login (demo), the main shell
 * in each UI style, and the settings hub.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A device has shared storage; the main screen asks for access to it.
        ShadowEnvironment.addExternalDir("sdcard");
        // The intercom core runs in the app's own process: binding to it hands out its binder.
        CoreService core = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), core.onBind(new Intent()));
    }

    /** What agreeing on the consent dialog does, with a UI style chosen beforehand. */
    private void agree(int theme) {
        // Consent and theme are stored before appInit, so initialisation sees both; the theme
        // selects the main screen's root fragment.
        ESPUtils.setboolean(app, "agree", true);
        ESPUtils.setInt(app, "ucontrol_theme", theme);
        UApp.with().appInit();
    }

    /** A tap; idling lets the bindings' debouncing accept the next one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes one intent from the queue, so two calls return two different starts.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashAsksForConsentThenSendsTheFirstStartToTheGuide() {
        // The consent dialog appears during setup, so it is already the latest dialog when setup
        // returns.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("Privacy Policy"));

        click(consent.findViewById(R.id.tv_agree));
        assertTrue(ESPUtils.getBoolean(app, "agree", false));
        // The move on after consent is delayed; idling three seconds of main-looper time lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A first start goes to the guide because nothing has cleared is_first_install yet.
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void guideEndsWithDoneAndIsNotShownAgain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View done = guide.findViewById(R.id.btn_done);
        // Five pages, so the last index is 4; Done stays invisible until that page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, done.getVisibility());

        // Selecting the last page makes Done visible at once, without idling.
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, done.getVisibility());
        click(done);
        // Done clears is_first_install (read with a default of true), so the guide is not routed
        // to again.
        assertFalse(ESPUtils.getBoolean(app, "is_first_install", true));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void demoLoginOpensTheMainShellInEachUiStyle() {
        // The index equals the theme value: 0 gives MenuFragment, 1 MenuFragmentFulandot, 2
        // ComponentsFragment.
        Class<?>[] roots = {MenuFragment.class, MenuFragmentFulandot.class, ComponentsFragment.class};
        for (int theme = 0; theme < roots.length; theme++) {
            // Each pass re-runs appInit with the next theme in the same process, so the shell
            // reflects the new value.
            agree(theme);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login.findViewById(R.id.btn_demo));
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            // Confirming the demo question is what starts MainActivity.
            click(question.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent main = next();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

            MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            assertNotNull(shell.findViewById(R.id.drawer_layout));
            // Exact class comparison, so a subclass of the expected fragment would fail.
            assertEquals(roots[theme], shell.getTopFragment().getClass());
        }
    }

    @Test
    public void settingsOpenTheLanguageChoiceWhichRestartsInTheChosenLanguage() {
        agree(0);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.sv_language));
        Intent language = next();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        // The launch carries the current language, en here.
        assertEquals("en", language.getStringExtra("language"));

        LanguageActivity choice = Robolectric.buildActivity(LanguageActivity.class, language).setup().get();
        RecyclerView rows = choice.findViewById(R.id.rv_language);
        // measure(0, 0) is an UNSPECIFIED spec; with the 480 by 800 layout the RecyclerView
        // creates its rows, so getChildAt works.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // The second row chooses zh, and saving it restarts the app from SplashActivity.
        click(rows.getChildAt(1));
        assertEquals("zh", ESPUtils.getString(app, "language"));
        assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resetFormRefusesBadInputBeforeSending() {
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        // Each row holds account, password, repeat, code and the expected toast; each row breaks
        // one rule and keeps the others valid.
        String[][] cases = {
                {"someone", "secret1", "secret1", "1234", reset.getString(R.string.sign_up_username_invalid)},
                {"someone@example.com", "秘密1", "秘密1", "1234", reset.getString(R.string.validator_password_invalid)},
                {"13800000000", "secret1", "secret2", "1234", reset.getString(R.string.validator_password_mismatch)},
                {"13800000000", "secret1", "secret1", "", reset.getString(R.string.check_code_enter)}};
        for (String[] c : cases) {
            ((EditText) reset.findViewById(R.id.et_account)).setText(c[0]);
            ((EditText) reset.findViewById(R.id.et_password)).setText(c[1]);
            ((EditText) reset.findViewById(R.id.et_password_again)).setText(c[2]);
            ((EditText) reset.findViewById(R.id.et_code)).setText(c[3]);
            // Submit must stop at a local check, and the toast names the check that stopped it.
            click(reset.findViewById(R.id.btn_submit));
            // The latest toast is read after each submit, so every row must produce its own
            // message.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
    }
}
