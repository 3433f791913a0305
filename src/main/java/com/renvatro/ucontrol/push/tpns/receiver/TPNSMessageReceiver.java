/*
 * Handles callbacks from the Tencent push service, of which registration, tag, account and
 * text-message results are only logged. Shown and clicked notifications are routed by whether
 * their custom content contains "alarm" or "incoming", with "alarm" tested first. An alarm that is
 * shown sets the static alarm fields, saves the alarm on a background thread, wakes the screen,
 * may post a notification and sends a local broadcast. An incoming call shown while the app is in
 * the foreground triggers a SIP re-login. Otherwise it reads the door SIP number from the payload,
 * flags an incoming call in static fields, wakes the screen and posts a notification.
 */
package com.renvatro.ucontrol.push.tpns.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvorix.cintercom.Sip;
import com.welvorix.cintercom.activity.VideoActivity;
import com.welvorix.cintercom.util.ThreadUtil;
import com.welvorix.dpsiplib.SipClient;
import com.welvorix.notification.NotificationUtil;
import com.welvorix.utils.DBEdit;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.jpush.Logger;
import com.renvatro.ucontrol.push.tpns.utils.WakeLockUtil;
import com.renvatro.ucontrol.sip.AlarmActivity;
import com.renvatro.ucontrol.utils.ForegroundCheck;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class TPNSMessageReceiver extends XGPushBaseReceiver {
    private static final String TAG = "PushServer_" + TPNSMessageReceiver.class.getSimpleName();
    public static boolean isAlarm=false;//是否弹出报警页面 true;
    public static String alarmMessage="";//报警页面 数据接收
    /**
     * Written only by handerincomingMessage, from the characters after the sixth in the alert
     * body.
     */
    public static String door_sip="";//来电 message信息：主要用于获取门口机SIP
    private Handler mHandler = new Handler();



    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Log.d(TAG, "onRegisterResult() called with: context = [" + context + "], i = [" + i + "], xgPushRegisterResult = [" + xgPushRegisterResult + "]");
        if (xgPushRegisterResult == null) return;
        Log.d(TAG, "onRegisterResult() called with: accessId = [" + xgPushRegisterResult.getAccessId() + "], account = [" + xgPushRegisterResult.getAccount() + "] otherPushToken " + xgPushRegisterResult.getOtherPushToken() + " pushChannel: " + xgPushRegisterResult.getPushChannel() + " ticket: " + xgPushRegisterResult.getTicket() + " ticketType: " + xgPushRegisterResult.getTicketType() + " token: " + xgPushRegisterResult.getToken());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.d(TAG, "onUnregisterResult() called with: context = [" + context + "], errorCode = [" + errorCode + "]");
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.d(TAG, "onSetTagResult() called with: context = [" + context + "], i = [" + i + "], s = [" + s + "]");
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Log.d(TAG, "onDeleteTagResult() called with: context = [" + context + "], i = [" + i + "], s = [" + s + "]");
    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {
        Log.d(TAG, "onSetAccountResult() called with: context = [" + context + "], i = [" + i + "], s = [" + s + "]");
    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {
        Log.d(TAG, "onDeleteAccountResult() called with: context = [" + context + "], i = [" + i + "], s = [" + s + "]");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.d(TAG, "onTextMessage() called with: context = [" + context + "], xgPushTextMessage = [" + xgPushTextMessage + "]");
        if (xgPushTextMessage == null) return;
        Log.d(TAG, "onTextMessage() called with: content = [" + xgPushTextMessage.getContent() + "], customContent = [" + xgPushTextMessage.getCustomContent() + "] pushChannel: " + xgPushTextMessage.getPushChannel() + " title: " + xgPushTextMessage.getTitle());
    }

    /**
     * A click only records state and does not open any screen itself; every click ends by
     * cancelling all of this app's push notifications.
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.d(TAG, "onNotificationClickedResult() called with: context = [" + context + "], xgPushClickedResult = [" + xgPushClickedResult + "]");
        if (xgPushClickedResult == null) return;
        long actionType = xgPushClickedResult.getActionType();
        String activityName = xgPushClickedResult.getActivityName();
        String content = xgPushClickedResult.getContent();
        String customContent = xgPushClickedResult.getCustomContent();
        Log.d(TAG, "onNotificationClickedResult() called with: actionType = [" + actionType + "], activityName = [" + activityName + "] content: " + content + " customContent: " + customContent + " msgId: " + xgPushClickedResult.getMsgId() + " notificationActionType: " + xgPushClickedResult.getNotificationActionType() + " pushChannel: " + xgPushClickedResult.getPushChannel() + " title: " + xgPushClickedResult.getTitle());

        // A click on an alarm goes through receiveCallInMsg with isClicked true, which only stores
        // the payload in isAlarm and alarmMessage.
        if (customContent.contains("alarm")) {
            receiveCallInMsg(context, true, customContent);
        } else if (customContent.contains("incoming")) {
                        handerincomingMessage(context,customContent);
            Logger.d("推送","222222");
        }
        XGPushManager.cancelAllNotifaction(context);



    }

    /**
     * Acts as the payload is delivered and then cancels the push service's own notification by its
     * id, so only notifications built by this class remain.
     */
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.d(TAG, "onNotificationShowedResult() called with: context = [" + context + "], xgPushShowedResult = [" + xgPushShowedResult + "] ");
        if (xgPushShowedResult == null) return;
        String activity = xgPushShowedResult.getActivity();
        String content = xgPushShowedResult.getContent();
        String customContent = xgPushShowedResult.getCustomContent();
        long msgId = xgPushShowedResult.getMsgId();
        int notifactionId = xgPushShowedResult.getNotifactionId();
        Log.d(TAG, "onNotificationShowedResult() called with: activity = [" + activity + "], content = [" + content + "] customContent: " + customContent + " msgId: " + msgId + " notifactionId: " + notifactionId + " notificationActionType: " + xgPushShowedResult.getNotificationActionType() + " pushChannel: " + xgPushShowedResult.getPushChannel() + " title: " + xgPushShowedResult.getTitle());
        if (customContent.contains("alarm")) {
            handerAlarmMessage(context,customContent);
        } else if (customContent.contains("incoming")) {


            if(ForegroundCheck.get().isForeground()){
                // Content containing "alarm" is caught by the branch above, so this call always
                // reaches the SIP re-login branch of receiveCallInMsg.
                receiveCallInMsg(context, false, customContent);
                Logger.d("推送","前台");
            }
            else {
                handerincomingMessage(context,customContent);
                Logger.d("推送","后台");
            }

            Logger.d("推送","111111");

        }


        XGPushManager.cancelNotifaction(context, notifactionId);
    }

    /**
     * With isClicked true it stores an alarm payload and returns at once. Otherwise an alarm
     * payload opens AlarmActivity directly and also as a notification, and any other payload makes
     * the SIP client log in again. Exceptions are caught and logged, so a failure here never
     * reaches the push callback.
     */
    private void receiveCallInMsg(Context context, boolean isClicked, String data) {
        Log.d(TAG, "receiveCallInMsg() called with: data = " + data + " " + Thread.currentThread().getName());
        try {
            if (isClicked) {
                if (data.contains("alarm")) {
                    isAlarm = true;
                    alarmMessage = data;
                }
                return;
            }

            if (data.contains("alarm")) {
                Log.d(TAG, "receiveCallInMsg() called with: context 启动报警界面");
                WakeLockUtil.acquireWakeLock(context);
                Intent intent = new Intent(context, AlarmActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", TPNSMessageReceiver.class.getName());
                // The payload goes under both jpush-style keys, the same two extras the alarm
                // broadcast in handerAlarmMessage carries.
                intent.putExtra("cn.jpush.android.MESSAGE", data);
                intent.putExtra("cn.jpush.android.EXTRA", data);

                // The request code is a random number from 0 to 99, and FLAG_UPDATE_CURRENT
                // replaces the extras of any matching pending intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(100),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // Sending starts the alarm screen immediately. A failed send is ignored, so
                    // the notification below is still posted.
                    pendingIntent.send();
                } catch (Exception ignore) {
                }
                NotificationUtil.createAlarmNotification(context, pendingIntent);
            } else {
                Sip.with().reLogin();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "receiveCallInMsg() called with: e = " + e);
        }


    }

    /**
     * The JSON is parsed before any state changes, so a payload that is not a JSON object throws
     * out of this method and posts nothing. A payload without an "alert" key, or an alert without
     * "body", keeps the previous door_sip.
     */
    private void  handerincomingMessage(Context context,String content){
        Log.d(TAG, "handerincomingMessage() called with: context = [" + context + "], content = [" + content + "]");

        JsonObject jo = new JsonParser().parse(content).getAsJsonObject();

        if(jo != null  && jo.has("alert") ){
             // From here jo refers to the nested alert object, which must itself be a JSON object.
             jo = jo.get("alert").getAsJsonObject();
            if (jo.has("body")){
                String body = jo.get("body").getAsString();
                if (body != null && body.length() > 6){
                    // The first six characters are dropped. For example, a 10-character body
                    // leaves characters 7 to 10. A body of six characters or fewer leaves door_sip
                    // unchanged.
                    door_sip =body.substring(6);
                    Log.d(TAG, "handerincomingMessage() called with: door_sip = " + door_sip);
                }
            }
        }

        // These are static fields, so the cleared outgoing door-machine number and the
        // incoming-call flag stay set for whatever screen reads them next.
        SipClient.CALL_OUT_DOOR_MACHINE_NUMBER = "";
        VideoActivity.sipCallIn = true;

        WakeLockUtil.acquireWakeLock(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MainActivity with no extras, so the call data travels
        // only through the static fields set above.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(100),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtil.createIncomingNotification(context,pendingIntent);
    }

    /**
     * The alarm is stored in the static fields and saved asynchronously before the broadcast goes
     * out, so the save may not be finished when listeners receive the broadcast.
     */
    private void handerAlarmMessage(Context context,String content){
        isAlarm = true;
        alarmMessage = content;
        saveAlarmInfo(context, content);
        WakeLockUtil.acquireWakeLock(context);

        Log.d(TAG, "handerAlarmMessage() called with: AlarmActivity.isShow = [" + AlarmActivity.isShow);
        // While AlarmActivity reports that it is showing, no notification is posted. The broadcast
        // below is sent in every case.
        if (!AlarmActivity.isShow) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(100),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationUtil.createAlarmNotification(context, pendingIntent);
        }

        // The local broadcast uses action "safe_mode" with mode "ReceiveAlarmInfo", and it reaches
        // only receivers registered with LocalBroadcastManager inside this process.
        Intent intent = new Intent();
        intent.setAction("safe_mode");
        intent.putExtra("mode", "ReceiveAlarmInfo");
        intent.putExtra("from", TPNSMessageReceiver.class.getName());
        intent.putExtra("cn.jpush.android.MESSAGE", content);
        intent.putExtra("cn.jpush.android.EXTRA", content);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onQueryTagsResult(Context context, int i, String s, String s1) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }



    /**
     * Runs on a ThreadUtil worker, so the push callback does not wait on parsing or database work.
     * The message must have the shape alert → {body, place → {area, type, time}}. For example,
     * body "101", area "2", type "3" stores room "101" with area 2 and type 3.
     */
    private void saveAlarmInfo(final Context context, String message) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    //   room： alert 的 body  area： alert 的place 的area   type： 的type   time： alert的place的time
                    String alert = jsonObject.getString("alert");
                    JSONObject alertObject = new JSONObject(alert);
                    String room = alertObject.getString("body");
                    String place = alertObject.getString("place");
                    JSONObject placeObject = new JSONObject(place);
                    String area = placeObject.getString("area");
                    String type = placeObject.getString("type");
                    String time = placeObject.getString("time");
                    Log.d(TAG, " room = " + room + " area = " + area + " type = " + type + " time = " + time);
                    // A missing key or a non-numeric area or type throws before this call, so
                    // nothing is saved and the exception is only logged.
                    DBEdit.addAlarmInfo(context, room, Integer.parseInt(area), Integer.parseInt(type), time);

                    // The rows for the room are read back only to be logged.
                    ArrayList alarmInfo = DBEdit.getAlarmInfo(context, room);
                    Log.d(TAG, " alarmInfo " + alarmInfo);
                } catch (Exception e) {
                    Log.d(TAG, "e " + e);
                }
            }
        });
    }
}
