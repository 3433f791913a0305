/*
 * Keeps one Vibrator reference, so each openVibrator cancels the previous pattern before starting
 * a new one. Both methods always return true.
 */
package com.welvorix.dpsiplib.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil
{
    private static Vibrator vibrator;
    public static boolean openVibrator(Context context, long[] pattern,int repeat) {
        closeVibrator();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat of -1 plays the pattern once; any other value is the index in pattern to loop
        // from.
        vibrator.vibrate(pattern, repeat);
        return true;
    }

    public static boolean closeVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        vibrator = null;
        return true;
    }
}
