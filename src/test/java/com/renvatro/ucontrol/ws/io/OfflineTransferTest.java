/*
 * Checks that, with no gateway reachable, a local download and a local upload each report failure
 * to their own listener with the pi-offline string. The listener records only the resource id of
 * each failure and ignores success.
 */
package com.renvatro.ucontrol.ws.io;

import android.os.Looper;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.ws.UControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With the gateway offline, a download or upload tells its own listener why. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTransferTest {

    /**
     * Resource ids in the order the failure callbacks arrive.
     */
    private final List<Integer> failures = new ArrayList<>();

    private final Uio.IOListener listener = new Uio.IOListener() {
        @Override
        public void successful(File file) {
        }

        @Override
        public void failure(int condition, int resId) {
            failures.add(resId);
        }
    };

    @Test
    public void offlineTransfersFailTheirListener() {
        // UControl is one per process: drop what earlier tests left waiting
        UControl.with().local().downloader.subscriber.clear();
        UControl.with().local().uploader.subscriber.clear();
        UControl.with().local().downloader.download(new DownloadFromLocal().file("renvatroUI.zip"), listener);
        UControl.with().local().uploader.upload(UploadSchedule.builder().local(), listener);
        // Runs the main looper until idle, so callbacks posted to it arrive before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // One failure each; a duplicate or a missing callback changes the count.
        assertEquals(2, failures.size());
        assertEquals(R.string.schedule_pi_offline, (int) failures.get(0));
        assertEquals(R.string.schedule_pi_offline, (int) failures.get(1));
    }
}
