/*
 * Tests the app's pattern lock end to end. It goes Settings, then Security, then the pattern setup
 * screen, drawing patterns with synthetic touch events, and then has CloudHome log in again with
 * lastValidateTime moved back. The validation screen is expected at that start and when the shell
 * returns after more than a minute, but not after half a minute. CloudHome provides the
 * application, the main shell controller and started(), which checks the next started activity; it
 * is stopped after the test.
 */
package com.renvatro.ucontrol.activities.security;

import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.e.library.utils.ESPUtils;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.SettingActivity;
import com.renvatro.ucontrol.security.PatternSecurity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The pattern lock: set in Settings, asked for at the start and when the app comes back after the interval. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    /** Draws through the cells (0..8, row by row) of a 300 x 300 pattern view, then lets it clear. */
    private static void draw(Activity screen, int... cells) {
        PatternLockerView view = screen.findViewById(R.id.pattern_lock_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50 + cells[i] % 3 * 100, 50 + cells[i] / 3 * 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void patternSetInSettingsLocksTheStartAndTheReturnAfterTheInterval() throws Exception {
        home = new CloudHome();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        click(setting.get().findViewById(R.id.sv_security));
        Intent security = home.started(SecurityActivity.class);
        ActivityController<SecurityActivity> lock = Robolectric.buildActivity(SecurityActivity.class, security).setup();
        click(lock.get().findViewById(R.id.s_gesture));
        Intent setPattern = home.started(PatternSettingActivity.class);

        ActivityController<PatternSettingActivity> first = Robolectric.buildActivity(PatternSettingActivity.class, setPattern).setup();
        // Two cells are fewer than PatternSecurity.MIN_SIZE, so the message quotes that minimum.
        draw(first.get(), 0, 1);
        assertEquals(home.app.getString(R.string.pattern_too_short, PatternSecurity.MIN_SIZE), message(first.get()));
        draw(first.get(), 0, 1, 2, 5);
        // 0-1-2-5 is the first entry and 0-1-2-4 is a confirmation that does not match it.
        draw(first.get(), 0, 1, 2, 4);
        assertEquals(home.app.getString(R.string.pattern_mismatch), message(first.get()));
        // After a mismatch the next draw counts as a new first entry, so two equal draws are
        // needed before the screen finishes with RESULT_OK and the gesture setting turns on.
        draw(first.get(), 0, 1, 2, 5);
        draw(first.get(), 0, 1, 2, 5);
        assertTrue(first.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first.get()).getResultCode());
        assertTrue(PatternSecurity.gesture());
        // The three settings screens are torn down before the relaunch.
        first.pause().stop().destroy();
        lock.pause().stop().destroy();
        setting.pause().stop().destroy();

        // the app starts again two minutes later
        ESPUtils.setLong(home.app, "lastValidateTime", System.currentTimeMillis() - 120_000);
        // With the last validation two minutes back, logging in has to open
        // SecurityValidateActivity.
        home.login();
        Intent ask = home.started(SecurityValidateActivity.class);
        ActivityController<SecurityValidateActivity> validate = Robolectric.buildActivity(SecurityValidateActivity.class, ask).setup();
        // 3-4-5-8 is wrong, so the screen stays open and shows one try fewer than
        // PatternSecurity.MAX_TIMES.
        draw(validate.get(), 3, 4, 5, 8);
        assertEquals(home.app.getString(R.string.pattern_wrong, PatternSecurity.MAX_TIMES - 1), message(validate.get()));
        assertFalse(validate.get().isFinishing());
        draw(validate.get(), 0, 1, 2, 5);
        assertTrue(validate.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(validate.get()).getResultCode());
        validate.pause().stop().destroy();

        // away for half a minute: the one-minute interval has not passed
        ActivityController<MainActivity> shell = home.shell;
        // Pausing, stopping, restarting and resuming the shell stands for leaving the app and
        // coming back. The loop drains every started intent and checks that none is the validation
        // screen.
        ESPUtils.setLong(home.app, "lastValidateTime", System.currentTimeMillis() - 30_000);
        shell.pause().stop();
        shell.restart().resume();
        idle();
        for (Intent next; (next = shadowOf(home.app).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(SecurityValidateActivity.class.getName()));
        }
        // away for over a minute
        ESPUtils.setLong(home.app, "lastValidateTime", System.currentTimeMillis() - 61_000);
        shell.pause().stop();
        shell.restart().resume();
        home.started(SecurityValidateActivity.class);
    }
}
