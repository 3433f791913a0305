// Stand-in for the JPush SDK (its Android client is not served; the served io.github.jpush:jiguang-sdk is the server REST client): the privacy consent switch.
package cn.jiguang.api.utils;

import android.content.Context;

/** The user's consent: until it is given, JPushInterface.init registers nothing. Kept across starts. */
public class JCollectionAuth {
    static final String PREFS = "jpush_standin";
    static final String KEY_AUTH = "auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH, auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AUTH, false);
    }
}
