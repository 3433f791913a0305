/*
 * Keeps one static wake lock. Each acquire creates and acquires a new full wake lock that turns
 * the screen on and replaces the stored reference. release frees only the latest lock, and only
 * while it is still held.
 */
package com.renvatro.ucontrol.push.tpns.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtil {
    private static PowerManager.WakeLock wakeLock;

    public static PowerManager.WakeLock acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return null;
        }
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, context.getClass().getName());
        wakeLock.acquire();
        return wakeLock;
    }

    public static void release(){
        if (wakeLock!=null&&wakeLock.isHeld()){
            wakeLock.release();
        }
    }
}
