// Stand-in for the JPush SDK (its Android client is not served; the served io.github.jpush:jiguang-sdk is the server REST client): registration, alias, stop/resume.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import cn.jiguang.api.utils.JCollectionAuth;

/**
 * No push server is reached. init() (after consent, while not stopped) gives the app a
 * registration id, kept across starts, and announces it with the REGISTRATION broadcast to the
 * app's own receivers. Messages reach the app as the MESSAGE_RECEIVED / NOTIFICATION_* broadcasts
 * with EXTRA_MESSAGE / EXTRA_EXTRA, which a run sends to the app's package.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (!JCollectionAuth.getAuth(context)) {
            log("init: no consent yet, nothing registered");
            return;
        }
        if (isPushStopped(context)) return;
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        log("registered: " + id);
        Intent intent = new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }

    /** The id given by init, or "" before it. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /** Binds the alias to this device (kept); sequence only tags the call. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        log("setAlias #" + sequence + ": " + alias);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        init(context);
    }

    private static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
