/*
 * Handles pushes arriving from the cloud or the local socket: parses them, skips any msgSeq
 * already stored through LitePal, saves the PushBean, acknowledges it to the cloud socket, shows a
 * system notification and, in the foreground, posts it on EventBus. History requests and
 * acknowledgements go out through the cloud socket. notification() and onNewIntent() share the
 * static counter that drives the badge number and the notification id.
 */
package com.renvatro.ucontrol.ws;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.PushBean;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class UPush {
    private static final String TAG = "UPush";

    /**
     * get() and getHistory() send the same command and differ only in payload.
     */
    public static final String PUSH_GET = "getHistoryPiPushMessages";

    /**
     * Used as the substring that marks a push, as a UService intent action and as the header of
     * the test message.
     */
    public static final String PUSH_MESSAGE = "pushMessage";

    /**
     * 查询云端是否有推送消息
     *
     * @param piUid 中控Uid
     */
    public static void get(String piUid) {
        JsonObject json = new JsonObject();
        json.addProperty("piUid", piUid);
        UControl.with().cloud().send(PUSH_GET, json);
    }

    /**
     * 获取历史推送消息
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param piUid     中控Uid
     * @param pageIndex 页码
     */
    public static void
    getHistory(String startTime, String endTime, String piUid, int pageIndex) {
        // The cloud socket's clear() runs first, and the socket is connected if needed before the
        // request goes out.
        UControl.with().cloud().clear();
        if (!UControl.with().cloud().isConnected()) {
            UControl.with().cloud().connect();
        }
        JsonObject json = new JsonObject();
        json.addProperty("startTime", startTime);
        json.addProperty("endTime", endTime);
        json.addProperty("piUid", piUid);
        json.addProperty("pageIndex", pageIndex);

        Log.i(TAG.replace("UPush","PushHistoryFragment"), "json发送===" + json.toString());
        UControl.with().cloud().send(PUSH_GET, json);
    }

    /**
     * 回复全部历史推送
     */
    public static void response(List<PushBean> pushes) {
        // Returns without sending when EUtils.isEmpty reports the list empty; otherwise all msgSeq
        // values are acknowledged in one message.
        if (EUtils.isEmpty(pushes)) return;
        JsonArray array = new JsonArray();
        for (PushBean push : pushes) {
            array.add(push.msgSeq);
        }
        Log.i("520", "UPush.response    response ");
        response(array);
    }

    /**
     * 回复单个推送，收到推送后，必须回复
     */
    public static void response(PushBean push) {
        JsonArray array = new JsonArray();
        array.add(push.msgSeq);
        response(array);
    }

    /**
     * 回复推送
     */
    public static void response(JsonArray array) {
        // Payload shape: {"ackMsgSeqs": [seq1, seq2, ...]}.
        JsonObject json = new JsonObject();
        json.add("ackMsgSeqs", array);
        UControl.with().cloud().send("responsePushMessage", json);
    }

    /**
     * 是否属于推送消息
     *
     * @return true 是
     */
    public static boolean isPush(String json) {
        // Any text containing "pushMessage" anywhere counts as a push.
        return json.contains(PUSH_MESSAGE);
    }

    public static void fromCloud(String json) {
        try {
            EResponse response = EResponse.toResponse(json);
            if (response != null && !response.isNull()) {
                onPush(response.getObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPush(JsonObject json) {
        // msgSeq is required; a missing field throws, which fromCloud() and the socket's push()
        // catch. A duplicate msgSeq is only logged, so it is neither acknowledged nor notified
        // again.
        String msgSeq = json.get("msgSeq").getAsString();
        if (!LitePal.where("msgSeq=?", msgSeq).find(PushBean.class).isEmpty())
            Log.e(TAG, "数据库中已有该记录：" + msgSeq);
        else {
            PushBean push = PushBean.parse(json, 0);
            // The row is saved before the ack; if saveThrows throws, no ack or notification
            // follows.
            push.saveThrows();
            Log.i(TAG, "保存推送成功:" + push.toString());
            response(push);
            notification(push);
            // In the foreground the PushBean is posted on EventBus so the unread count refreshes.
            if (!UApp.with().isBackground()) {
                Log.i(TAG, "应用在前台:则刷新未读数量");
                EventBus.getDefault().post(push);
            }
        }
    }

    /**
     * Counts notifications since the last onNewIntent(); used as the badge number and to switch to
     * a shared id.
     */
    private static int SECURITY_PUSH_COUNT = 0;

    private static void notification(PushBean push) {
        Context context = UApp.app();
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();

        bundle.putParcelable("push", push);
        bundle.putInt("msgType", push.getMsgType());
        bundle.putString("push_id", push.getMsgSeq());
        bundle.putString("action", "push");
        bundle.putString("forward", "SecurityFragment");
        intent.putExtras(bundle);

        intent.setAction("push");

        NotificationManager mng = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // On Android O and later the channel is created whenever a manager is available;
        // recreating an existing channel id does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && mng != null) {
            NotificationChannel mChannel = new NotificationChannel("UControlNotification", "UControl推送", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(true);
            mng.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, "UControlNotification");
        } else {

            builder = new NotificationCompat.Builder(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(5);
        }
        builder.setChannelId("UControlNotification");
        builder.setShowWhen(true);
        builder.setAutoCancel(true);//点击后自动取消此通知
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentTitle(push.title);
        builder.setContentText(push.body);
        builder.setTicker(push.body);
        SECURITY_PUSH_COUNT++;
        builder.setNumber(SECURITY_PUSH_COUNT);
        // Request code derived from msgSeq: each notification keeps its own PendingIntent
        // slot and its own extras.
        builder.setContentIntent(PendingIntent.getActivity(context, push.getMsgSeq().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
        // Until 18 notifications have been shown, each uses push.index. From the 18th on, all use
        // id 1001, so each new one replaces the previous one.
        int notifyID = push.index;
        if (SECURITY_PUSH_COUNT >= 18) {
            notifyID = 1001;
        }
        mng.notify(notifyID, builder.build());
    }

    /**
     * 清空推送计数并取消全部通知
     */
    public static void onNewIntent(Activity activity) {
        // Resetting the counter makes later notifications use push.index again.
        SECURITY_PUSH_COUNT = 0;
        NotificationManager mng = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mng != null) {
            mng.cancelAll();
        }
    }

    /**
     * Marking the push read and updating its row run off the main thread, and activity.unread()
     * runs on the UI thread afterwards.
     */
    public static void read(final MainActivity activity, final PushBean push) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                push.read();
                push.update(push.getId());
                // The badge is counted again once the row is stored as read.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.unread();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a fake ["pushMessage", {...}] array with a random msgSeq, so the duplicate check
     * never matches, and feeds it through fromCloud(); UService runs it for its pushMessage
     * action.
     */
    public static void test() {
        JsonArray array = new JsonArray();
        array.add(PUSH_MESSAGE);
        JsonObject json = new JsonObject();
        json.addProperty("msgType", 1);
        json.addProperty("msgSeq", UUID.randomUUID().toString());
        json.addProperty("title", "安防推送");
        json.addProperty("body", "办公区摄像头异常");
        JsonObject data = new JsonObject();
        data.addProperty("title", "安防推送");
        data.addProperty("content", "办公区摄像头异常");
        data.addProperty("floor_id", 1);
        data.addProperty("master_id", 1);
        data.addProperty("room_id", 2);
        data.addProperty("type", 1);
        json.add("data", data);

        array.add(json);
        fromCloud(array.toString());
    }
}
