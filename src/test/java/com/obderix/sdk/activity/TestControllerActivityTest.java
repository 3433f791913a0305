/*
 * Checks that three remote buttons of TestControllerActivity each send a key to the first TV box.
 * The activity gets a HiDevice at loopback through its intent extras, each button is clicked, and
 * the test polls until the box has recorded three keys.
 */
package com.obderix.sdk.activity;

import static com.obderix.sdk.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obderix.sdk.R;
import com.obderix.sdk.StandIn;
import com.obderix.sdk.entity.HiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import standin.tvbox.TvBoxHost;

/** Remote keys, a digit and the audio track reach the box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestControllerActivityTest {

    @Test
    public void keysReachTheBox() throws Exception {
        TvBoxHost host = StandIn.boxes(null);
        try {
            HiDevice device = new HiDevice();
            device.ip = "127.0.0.1";
            TestControllerActivity activity = Robolectric.buildActivity(TestControllerActivity.class,
                    new Intent().putExtras(device.put())).setup().get();
            for (int id : new int[]{R.id.hi_key_13, R.id.hi_key_1, R.id.hi_key_27}) { // up, digit 0, audio
                activity.findViewById(id).performClick();
                // Runs whatever each click queued on the main looper before the next click.
                shadowOf(Looper.getMainLooper()).idle();
            }
            await(() -> host.boxes.get(0).keys.size() == 3);
            // Compared as sets because the keys may reach the box in any order; the count wait
            // above already rules out extra keys.
            assertEquals(new HashSet<>(Arrays.asList("19", "7", "switchAudio")), new HashSet<>(host.boxes.get(0).keys));
        } finally {
            host.stop();
        }
    }
}
