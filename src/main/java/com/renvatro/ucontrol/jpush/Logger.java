package com.renvatro.ucontrol.jpush;

import android.util.Log;

import com.renvatro.ucontrol.BuildConfig;

/**
 * Debug log of the push receivers; silent in release builds.
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
