package com.renvatro.ucontrol.obderix;

import static com.obderix.sdk.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obderix.sdk.StandIn;
import com.obderix.sdk.entity.HiDevice;
import com.renvatro.ucontrol.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.tvbox.TvBoxHost;

/** The remote, its digit pad and its gesture pad send their keys to the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiControllerActivityTest {

    private TvBoxHost host;
    private HiControllerActivity remote;

    @Before
    public void open() throws Exception {
        host = StandIn.boxes(null);
        HiDevice device = new HiDevice();
        device.ip = "127.0.0.1";
        device.alias = "Living room";
        // device.put() supplies the extras the activity reads, and setup() runs the activity's
        // lifecycle through to visible.
        remote = Robolectric.buildActivity(HiControllerActivity.class, new Intent().putExtras(device.put())).setup().get();
    }

    @After
    public void stop() {
        // Stops the box host so that each test starts a fresh one.
        host.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Idles the main looper so work posted by the click runs before the keys are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void keys(String... expected) {
        // Waits for the count to match and then compares the exact sequence, so an extra key or a
        // wrong order also fails.
        await(() -> host.boxes.get(0).keys.size() == expected.length);
        assertEquals(Arrays.asList(expected), host.boxes.get(0).keys);
    }

    @Test
    public void keySendsItsCode() {
        click(remote.findViewById(R.id.btn_top));
        keys("19");
    }

    @Test
    public void digitPadSendsDigits() {
        click(remote.findViewById(R.id.tv_number));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_number_5));
        keys("12");
    }

    @Test
    public void flingLeftOnTheGesturePadSendsLeft() {
        click(remote.findViewById(R.id.iv_gesture));
        // The gesture button starts HiGestureActivity, and its intent is reused here to build that
        // activity.
        Intent intent = shadowOf(remote).getNextStartedActivity();
        HiGestureActivity pad = Robolectric.buildActivity(HiGestureActivity.class, intent).setup().get();
        View view = pad.findViewById(R.id.gv_gesture);
        long t = SystemClock.uptimeMillis();
        // Four events at y 300, 10 ms apart: down at x 400, two moves, and up at x 100, which
        // makes a 300 px swipe to the left in 30 ms.
        float[] xs = {400, 300, 200, 100};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 300, 0));
        }
        keys("21");
    }
}
