// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): registration and the notifications the SDK shows.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * No push server is reached. registerPush gives the device a token (kept across starts) and
 * answers with a TYPE_REGISTER broadcast to the app's receiver.
 */
public class XGPushManager {
    private static final String PREFS = "tpns_standin";
    private static final String CHANNEL = "tpns";
    private static final AtomicInteger nextId = new AtomicInteger(1000);
    private static final Set<Integer> shown = new HashSet<>();

    public static void registerPush(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "") + "0000000";
            prefs.edit().putString("token", token).apply();
        }
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
    }

    /** The token given by registerPush, or "" before it. */
    public static String getToken(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", "");
    }

    /** Shows a pushed notification (title, content); a tap sends TYPE_CLICKED. Returns the push with its id. */
    static Intent show(Context context, Intent push) {
        Intent result = new Intent(push);
        int id = push.getIntExtra(XGPushBaseReceiver.EXTRA_NOTIFICATION_ID, 0);
        if (id == 0) id = nextId.incrementAndGet();
        result.putExtra(XGPushBaseReceiver.EXTRA_NOTIFICATION_ID, id);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return result;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent click = new Intent(result).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_CLICKED);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(push.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE))
                .setContentText(push.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(id, builder.build());
        synchronized (shown) {
            shown.add(id);
        }
        return result;
    }

    /** Removes one notification that the SDK has shown. */
    public static void cancelNotifaction(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(id);
        synchronized (shown) {
            shown.remove(id);
        }
    }

    /** Removes every notification that the SDK has shown; the app's own stay. */
    public static void cancelAllNotifaction(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (shown) {
            if (nm != null) {
                for (int id : shown) nm.cancel(id);
            }
            shown.clear();
        }
    }
}
