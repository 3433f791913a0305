package com.welvorix.utils;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's package.
 */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdByName(context, "string", name));
    }
}
