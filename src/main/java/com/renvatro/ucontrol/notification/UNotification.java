/*
 * Builds the app's notifications. compat makes a service a foreground service with an ongoing
 * notification, but only on Android 8.0 and later, and notification shows an exception's message
 * to the user. Both use the channel id UService, create that channel before posting, post under id
 * 1 and open MainActivity when tapped. Because the id is shared, each one replaces the other.
 */
package com.renvatro.ucontrol.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;

public class UNotification {

    /**
     * Below API 26 nothing runs, so the service is not put in the foreground there. The channel is
     * registered before the notification is posted, because from 8.0 a notification on an
     * unregistered channel is not shown.
     */
    public static void compat(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Context context = service.getApplicationContext();
            String name = context.getString(R.string.notification_name);
            NotificationChannel channel = new NotificationChannel("UService", name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.BLUE);
            // Private visibility hides the notification's content on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.layout_notification);
            Notification notification = new Notification.Builder(service.getApplicationContext(), "UService").build();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "UService");
            builder.setChannelId("UService");
            manager.createNotificationChannel(channel);
            builder.setContent(remoteViews);

            builder.setShowWhen(true);
            builder.setAutoCancel(true);
            // Ongoing keeps the user from swiping the notification away while the service runs.
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setCategory(Notification.CATEGORY_SERVICE);

            String searchDevice = context.getString(R.string.notification_title);
            builder.setContentTitle(searchDevice);
            builder.setContentText(searchDevice);
            builder.setTicker(searchDevice);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 for
            // MainActivity before this one is made.
            builder.setContentIntent(PendingIntent.getActivity(service, 0, new Intent(service, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
            // Id 1 is the foreground notification's id and must not be zero.
            service.startForeground(1, builder.build());
        }
    }

    /**
     * The context comes from UApp.app() rather than from a caller, so this method needs only the
     * exception.
     */
    public static void notification(Exception e) {
        Context context = UApp.app();
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification;

        // From 8.0 the channel is created first; on older systems the builder has no channel, and
        // the later setChannelId call has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel notificationChannel = new NotificationChannel("UService", "UControl推送", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new NotificationCompat.Builder(context, "UService");
        } else {
            notification = new NotificationCompat.Builder(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Priority is set only from API 24 up.
            notification.setPriority(NotificationManager.IMPORTANCE_MAX);
        }
        notification.setChannelId("UService");
        notification.setShowWhen(true);
        notification.setAutoCancel(true);
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setDefaults(Notification.DEFAULT_SOUND);

        StringBuilder message = new StringBuilder();
        // The text is a fixed prefix followed by getMessage(); a null message is appended as the
        // word null.
        message.append("错误关键信息：").append(e.getMessage());
        notification.setContentTitle("UControl发生了错误");
        notification.setContentText(message.toString());
        notification.setTicker(message.toString());
        notification.setContentIntent(pendingIntent);
        // Posting with id 1 replaces any notification this app is showing under id 1, including
        // the one from compat.
        notificationManager.notify(1, notification.build());
    }
}
