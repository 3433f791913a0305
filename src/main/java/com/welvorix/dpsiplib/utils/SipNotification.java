/*
 * On Android 8.0 (API 26) and later, this creates a "sip_service" channel at IMPORTANCE_NONE and
 * makes the given service a foreground service. The notification uses a custom layout and a title
 * from resources, and tapping it opens the main activity. On earlier versions it does nothing.
 */
package com.welvorix.dpsiplib.utils;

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

import com.welvorix.cintercom.R;

public class SipNotification {
    public static void compat(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = service.getApplicationContext()
                    .getString(R.string.sip_notification_name);

            NotificationChannel channel = new NotificationChannel("sip_service", name,
                    NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) service
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews remoteViews = new RemoteViews(service.getPackageName(),
                    R.layout.layout_sip_notification);

            Notification notification = new Notification.Builder(
                    service.getApplicationContext(),
                    "sip_service")
                    .build();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service,
                    "sip_service");
            builder.setChannelId("sip_service");
            // The channel must exist before startForeground posts a notification on it.
            manager.createNotificationChannel(channel);
            builder.setContent(remoteViews);
            builder.setShowWhen(true);
            builder.setAutoCancel(true);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setCategory(Notification.CATEGORY_SERVICE);
            String title = service.getApplicationContext().getString(R.string.sip_notification_title);

            builder.setContentTitle(title);
            builder.setContentText(title);
            builder.setTicker(title);
            try {
                // Loads the activity class by name. If the lookup fails, the exception is caught
                // and startForeground is skipped, so the service does not become a foreground
                // service.
                Intent mainActivity = new Intent(service,
                        Class.forName("com.renvatro.ucontrol.activities.MainActivity"));
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 and
                // an equal intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, mainActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(pendingIntent);
                // Notification id 1; a foreground notification's id must be non-zero.
                service.startForeground(1, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
