/*
 * Boolean flags in the private preferences file "sip_sp".
 */
package com.welvorix.utils;

import android.content.Context;

/**
 * The intercom's switches, kept in the preferences file "sip_sp".
 */
public class SipSPUtil {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Returns defValue when the key has never been written.
        return context.getSharedPreferences("sip_sp", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setboolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, and a following getBoolean already sees the new
        // value.
        context.getSharedPreferences("sip_sp", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
