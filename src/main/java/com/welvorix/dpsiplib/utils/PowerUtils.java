/*
 * Keeps one shared screen wake lock for the process; both methods are synchronized on the class.
 */
package com.welvorix.dpsiplib.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen for an incoming call or alarm and keeps it on until release().
 */
public class PowerUtils {
    private static PowerManager.WakeLock wakeLock;

    public static synchronized void systemWakeup(Context context) {
        if (wakeLock == null) {
            // The application context keeps the cached lock from holding a reference to an
            // Activity.
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "dpsip:wakeup");
        }
        // Wake locks are reference-counted, so acquiring only when not held keeps the count at
        // one, and one release() frees it.
        if (!wakeLock.isHeld()) {
            // The 60 000 ms timeout frees the lock by itself if release() is never called.
            wakeLock.acquire(60 * 1000);
        }
    }

    public static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
