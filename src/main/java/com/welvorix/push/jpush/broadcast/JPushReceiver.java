/*
 * Receives push-service broadcasts, logs their extras, and acts by action string. A registration
 * broadcast asks SipPushMediator to register a token. A custom message is parsed as JSON and
 * either forwarded to CoreService when it has a "cmd" key, or shown as an alarm dialog. An opened
 * notification starts a main activity carrying the full extras plus an "auth" flag.
 * showNotification posts a looping alarm notification on channel "welvorix" after briefly waking
 * the device, and cancelNotification drops an ID from a static list shared by all instances before
 * cancelling it.
 */
package com.welvorix.push.jpush.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welvorix.dpsiplib.CoreService;
import com.welvorix.dpsiplib.utils.PowerUtils;
import com.welvorix.push.SipPushMediator;
import com.welvorix.utils.MResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();
    /**
     * Android vibration pattern in milliseconds, alternating off and on: wait 800, vibrate 50,
     * pause 400, vibrate 30.
     */
    private long[] mVibrateTime = new long[]{
            800, 50, 400, 30};

    /**
     * Extra key under which showNotification stores the notification ID in the click intent.
     */
    public static String NOTIFY_ID = "notify_id";
    private static final int NOTIFICATION_ID = 390;

    /**
     * Bound to the looper of the thread that constructs the receiver; used to post the wake
     * release.
     */
    private Handler handler = new Handler();

    public JPushReceiver() {
        super();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every action has its extras dumped through printBundle before dispatch.
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            // The registration ID itself is only logged; token registration is handed the
            // application context rather than the receiver's context.
            SipPushMediator.getInstance().regToken(context.getApplicationContext());

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息:EXTRA_MESSAGE  " + bundle.getString("cn.jpush.android.MESSAGE"));
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息:EXTRA_EXTRA  " + bundle.getString("cn.jpush.android.EXTRA"));
            final String content = bundle.getString("cn.jpush.android.MESSAGE");
            final String extras = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject json;
            try {
                // The message body must be a JSON object; anything else is printed and dropped,
                // and no service or activity is started.
                json = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // Only the presence of "cmd" picks the service path; its value is not read here, and
            // the raw message and extras are passed on unchanged.
            if (json.has("cmd")) {
                Intent cmdIntent = new Intent(context, CoreService.class);
                cmdIntent.putExtra("from", JPushReceiver.class.getName());
                cmdIntent.putExtra("cn.jpush.android.MESSAGE", content);
                cmdIntent.putExtra("cn.jpush.android.EXTRA", extras);
                if (Build.VERSION.SDK_INT >= 26) {
                    //判断是否大于Android 8.0 (Api level 26) Android 8.0 以上需要调用 startForegroundService 方法开启前台服务
                    context.startForegroundService(cmdIntent);
                } else {
                    context.startService(cmdIntent);
                }
            } else {

                try {
                    Log.e(TAG, "打开报警界面 + msg=" + content);
                    // The dialog class is resolved by name at runtime; if it is not in the app,
                    // the exception is printed and nothing opens.
                    Intent i = new Intent(context, Class.forName("com.welvorix.cintercom.activity.AlarmDialog"));
                    // NEW_TASK is needed because a receiver context is not an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("from",JPushReceiver.class.getName());
                    i.putExtra("cn.jpush.android.MESSAGE", content);
                    i.putExtra("cn.jpush.android.EXTRA", extras);
                    context.startActivity(i);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // This branch only logs the notification ID; nothing is posted or started.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            String message = bundle.getString("cn.jpush.android.MESSAGE");

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The notifications the SDK itself shows are the cloud's third-party login requests:
            // MainActivity hands the extras (EXTRA_EXTRA) on to its approval screen.
            try {
                Intent i = new Intent(context, Class.forName("com.renvatro.ucontrol.activities.MainActivity"));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // All push extras are copied, including NOTIFICATION_ID and EXTRA, with auth set
                // to true.
                i.putExtras(bundle);
                i.putExtra("auth", true);
                context.startActivity(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing extra reads as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Int and boolean keys use typed getters, since getString returns null for non-string
        // values.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line to the dump.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON field becomes its own line; for example {"a":"1","b":"2"} yields
                    // "[a - 1]" and "[b - 2]". Malformed JSON logs an error and adds nothing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private static int nowNotifyID = -1;
    /**
     * Static, so it is shared across receiver instances; cancelNotification removes from it.
     */
    private static List<Integer> notifyIDList = new ArrayList<>();

    /**
     * The notification ID doubles as the PendingIntent request code, so each ID gets its own click
     * intent, and reusing an ID replaces that intent's extras through FLAG_UPDATE_CURRENT.
     */
    void showNotification(Context context, String _title, String msg, String extras, int notifyid) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        PowerUtils power = new PowerUtils();
        // Wakes the device, and the handler releases it 100 ms later.
        PowerUtils.systemWakeup(context.getApplicationContext());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PowerUtils.release();
            }
        }, 100);

        Intent intent = null;
        try {
            intent = new Intent(context, Class.forName("com.renvatro.ucontrol.activities.MainActivity"));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // CLEAR_TOP closes any activities above an existing MainActivity in its task instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from",JPushReceiver.class.getName());
        intent.putExtra("cn.jpush.android.MESSAGE", msg);
        intent.putExtra(NOTIFY_ID, notifyid);
        intent.putExtra("cn.jpush.android.EXTRA", extras);

        final PendingIntent contentIntent = PendingIntent.getActivity(context, notifyid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //通知栏点击事件将pendingintent写入 setContentIntent

        Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + MResource.getIdByName(context, "raw", "alarm"));
        // The channel ID must match the one in getNotificationChannel for delivery on Android 8+.
        // The _title argument becomes the body text, while the heading, icon and alarm sound come
        // from resources looked up by name.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "welvorix")
                .setSmallIcon(MResource.getIdByName(context, "mipmap", "ic_launcher"))
                .setContentTitle(MResource.getString(context, "notify_alarm_msg"))
                .setContentText(_title)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setVibrate(mVibrateTime)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setFullScreenIntent(contentIntent, false)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        // On API 21+ this replaces the full-screen intent set above with one wrapping an empty
        // Intent under request code 1.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            Intent ni = new Intent();
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 1, ni, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setFullScreenIntent(fullScreenPendingIntent, false);

        }
        // Re-creating an existing channel only updates its name and description, so repeated calls
        // keep a single channel. On these versions the channel's importance, not setPriority,
        // decides how intrusive the notification is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = getNotificationChannel();
            nm.createNotificationChannel(notificationChannel);
        }

        Notification notification = mBuilder.build();

        // INSISTENT repeats the sound until the notification is cancelled or the shade is opened.
        notification.flags |= Notification.FLAG_INSISTENT;
        // Posting with an ID already shown replaces that notification.
        nm.notify(notifyid, notification);
        Log.e(TAG, "showNotification");

    }

    public NotificationChannel getNotificationChannel() {
        // Needs API 26+, which the caller checks; "CIntercom" is the channel name users see in
        // system settings.
        NotificationChannel notificationChannel = new NotificationChannel("welvorix", "CIntercom", NotificationManager.IMPORTANCE_DEFAULT);

        return notificationChannel;
    }

    /**
     * 取消 ID为 notifyid 的通知
     *
     * @param context
     * @param notifyid
     */
    public static void cancelNotification(Context context, int notifyid) {
        // Removes every matching entry, duplicates included, through the iterator so the list is
        // not modified while being iterated.
        for(Iterator<Integer> it= notifyIDList.iterator();it.hasNext();){
            int nid = it.next();
            if (nid==notifyid){
                it.remove();
            }
        }
        NotificationManager nm = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Cancelling an ID that is not showing does nothing.
        nm.cancel(notifyid);
    }
}
