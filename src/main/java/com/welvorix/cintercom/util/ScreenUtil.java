/*
 * Reads the current display width in pixels through the application context. getInstance makes a
 * new object on each call and caches no size.
 */
package com.welvorix.cintercom.util;

import android.content.Context;

/**
 * Screen size of the device.
 */
public class ScreenUtil {
    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
