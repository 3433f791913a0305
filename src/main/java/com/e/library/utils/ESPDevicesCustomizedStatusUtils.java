/*
 * Keeps string status values in their own private preferences file, so clearCache can wipe all of
 * them without touching the file used by ESPUtils.
 */
package com.e.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备自定义状态缓存（单独的SharedPreferences文件，可整体清除）
 */
public class ESPDevicesCustomizedStatusUtils {

    private static final String NAME = "e_devices_customized_status";

    private static SharedPreferences sp(Context context) {
        // The application context is used here, so the preferences object never holds on to a
        // passed-in activity.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null for a key that was never set or that clearCache removed.
        return sp(context).getString(key, null);
    }

    /**
     * 清除全部缓存状态
     */
    public static void clearCache(Context context) {
        sp(context).edit().clear().apply();
    }
}
