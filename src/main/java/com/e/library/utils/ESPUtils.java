/*
 * Typed get and set helpers over a single private preferences file. Each read overload without a
 * default delegates to the overload that takes one. Writes go through apply, so they update memory
 * at once and reach disk asynchronously, and a read right after a write already sees the new
 * value.
 */
package com.e.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 * 未保存过的键：String为null，int/long为0，boolean为false（或传入的默认值）
 */
public class ESPUtils {

    private static final String NAME = "e_preferences";

    private static SharedPreferences sp(Context context) {
        // The application context is used, so the same file is reached whatever context the caller
        // passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        // Reading a key that was stored with a different type, such as an int written by setInt,
        // throws ClassCastException.
        return sp(context).getString(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        // Returns def only when the key is absent. A stored 0 is returned as 0 even if def is
        // something else.
        return sp(context).getInt(key, def);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void setboolean(Context context, String key, boolean value) {
        // Stores the value under the given key, replacing a value of any type that was there
        // before.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }
}
