/*
 * Posts notifications for a room alarm and for an incoming SIP call, and clears every notification
 * the app has posted. Both builders branch on API level 26. Below it the notification has no
 * channel and plays the default sound. From 26 on it is bound to the shared channel, which is
 * created with high importance and vibration just before each notify. Tapping either notification
 * fires the caller's PendingIntent and removes it. The alarm and call notifications share one
 * channel, so whichever method runs first fixes that channel's importance and vibration.
 */
package com.welvorix.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;

import com.welvorix.cintercom.R;

public class NotificationUtil {
    private static final String TAG = "NotificationUtil";
    private static Handler mHandler = new Handler();
    /**
     * Notification ids. Posting again under the same id replaces the notification shown under it
     * instead of adding a second one. The fields are not final, so they can be reassigned at
     * runtime.
     */
    public static int INCOMING_NOTIFICATION_ID = 100;
    public static int ALARM_NOTIFICATION_ID = 101;
    /**
     * Shared by both notification kinds on API 26+.
     */
    public final static String CHANNEL_ID = "SipCallIn";

    public static void createAlarmNotification(final Context context, PendingIntent intent) {
        Notification notification = null;
        // Notification channels exist from API 26 (Android O). Below that, sound comes from the
        // builder's defaults and no channel is set.
        if (android.os.Build.VERSION.SDK_INT < 26){
            notification = new Notification.Builder(context)
                    .setContentTitle("alarm")
                    .setContentText("room alarm")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            manager.notify(ALARM_NOTIFICATION_ID, notification);
        }else {
            // The title, text, icon and tap intent match the pre-26 branch. Visibility public lets
            // the content show on the lock screen, and the alarm category tells the system how to
            // rank it.
            notification = new Notification.Builder(context)
                    .setChannelId(CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle("alarm")
                    .setContentText("room alarm")
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setCategory(Notification.CATEGORY_ALARM)
                    .build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The pattern alternates off and on times in milliseconds: wait 0, vibrate 10000,
            // pause 200, vibrate 15000.
            NotificationChannel channel   = new NotificationChannel(CHANNEL_ID,"alarm", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0, 10000, 200, 15000});
            // The channel must exist before notify, or the notification is not shown on API 26+.
            // If the channel already exists, this call only updates its name, so the alarm and
            // call names overwrite each other.
            manager.createNotificationChannel(channel);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.vibrate = new long[]{0, 10000, 200, 15000};
            // On API 26+ the alarm posts as id 102.
            manager.notify(ALARM_NOTIFICATION_ID+1, notification);
        }

    }

    /**
     * Mirrors the alarm method, but uses the call category and high priority. It also uses its own
     * title and text.
     */
    public static void createIncomingNotification(final Context context, PendingIntent intent) {
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT < 26){
            notification = new Notification.Builder(context)
                    .setContentTitle("imcoming")
                    .setContentText("Sip Call In")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            manager.notify(INCOMING_NOTIFICATION_ID, notification);
        }else {
            notification = new Notification.Builder(context)
                    .setChannelId(CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle("imcoming")
                    .setContentText("Sip Call In")
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setPriority(Notification.PRIORITY_HIGH)

                    .build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same channel id and settings as the alarm channel; only the display name differs.
            NotificationChannel channel   = new NotificationChannel(CHANNEL_ID,"Sip Call In", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0, 10000, 200, 15000});
            manager.createNotificationChannel(channel);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.vibrate = new long[]{0, 10000, 200, 15000};
            // On API 26+ the incoming call posts as id 101.
            manager.notify(INCOMING_NOTIFICATION_ID+1, notification);
        }

    }

    /**
     * Cancels every notification this app has posted, whatever its id, including those from both
     * methods above.
     */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
