/*
 * Shows an alarm screen that can appear over the lock screen and starts a looping alarm sound and
 * vibration as soon as it is created. Each alarm arrives as a JSON message in one of three ways:
 * the launching intent, a later intent to the same instance, or a local "safe_mode" broadcast.
 * Every alarm is added to one shared AlarmDialog2. The dialog's unsafe button sends an "UnSafe"
 * safe mode for every room collected so far and closes the screen, while cancel only closes it.
 * onDestroy stops the sound and vibration, releases the wake lock, dismisses the dialog and clears
 * isShow.
 */
package com.renvatro.ucontrol.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvorix.cintercom.Sip;
import com.welvorix.cintercom.util.DpTypeTable;
import com.welvorix.dpsiplib.utils.PowerUtils;
import com.welvorix.dpsiplib.utils.VibratorUtil;
import com.welvorix.notification.NotificationUtil;
import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.push.tpns.receiver.TPNSMessageReceiver;
import com.renvatro.ucontrol.push.tpns.utils.WakeLockUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmActivity extends EBaseActivity {

    private String TAG = AlarmActivity.class.getSimpleName();
    private AlarmDialog2 alarmDialog2;
    private MediaPlayer mRingbell = null;
    private PowerUtils phone = new PowerUtils();
    private PowerManager.WakeLock localWakeLock = null;
    /**
     * Vibration timings in milliseconds, passed to VibratorUtil.openVibrator with 0 as its last
     * argument.
     */
    private long[] mVibrateTime = {0, 1000, 1000};

    /**
     * Rooms of the alarms shown by this instance, each kept once; the whole list goes with the
     * "UnSafe" request.
     */
    private List<String> roomList = new ArrayList<>();

    /**
     * Static flag other classes can read: set when the alarm starts and cleared in onDestroy.
     */
    public static boolean isShow;

    @Override
    protected int layout() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        addWindowFlag();

        if (mRingbell == null) {
            mRingbell = MediaPlayer.create(this, R.raw.alarm);
        }
        mRingbell.setLooping(true);
        mRingbell.start();

        VibratorUtil.openVibrator(this, mVibrateTime, 0);

        isShow = true;

        // The same parser handles later alarms from onNewIntent and from the receiver, and any
        // intent it rejects closes the activity.
        initAlarmMsg(getIntent());
    }

    private void addWindowFlag() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initAlarmMsg(intent);
    }

    /**
     * Reads three nested JSON layers: the message's "alert" field is itself a JSON string with
     * "body" (the room) and "place", and "place" is again a JSON string holding "area", "type" and
     * "time". Any missing field or bad layer throws JSONException.
     */
    private void initAlarmMsg(Intent intent) {
        // Only intents whose "from" extra equals TPNSMessageReceiver's class name are accepted,
        // and broadcasts handed in by the receiver must pass this check too; anything else
        // finishes the activity.
        if (TPNSMessageReceiver.class.getName().equals(intent.getStringExtra("from"))) {
            Log.i("aa", "JPushReceiver send startActivity");
            String message = intent.getStringExtra("cn.jpush.android.MESSAGE");
            String extensionMsg = intent.getStringExtra("cn.jpush.android.EXTRA");
            Log.e(TAG, "报警:" + message);
            try {
                JSONObject jsonObject = new JSONObject(message);
                String alertStr = jsonObject.getString("alert");
                JSONObject alert = new JSONObject(alertStr);
                String room = alert.getString("body");
                String placeStr = alert.getString("place");
                JSONObject place = new JSONObject(placeStr);
                String area = place.getString("area");
                String type = place.getString("type");
                String time = place.getString("time");

                Log.e(TAG, "room--" + room + "   --area--" + area + "   --type--" + type + "  --time--" + time);
                showAlarm(room, area, type, time);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d(TAG, "initAlarmMsg() called with: 解析Json错误 = [" + e + "]");
                // A malformed later message also closes the screen, along with the alarms already
                // shown in the dialog.
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        IntentFilter filter = new IntentFilter();
        filter.addAction("safe_mode");
        // Registered on every resume and removed in onStop, so the receiver stays live while the
        // activity is paused but still visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        NotificationUtil.clearNotification(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() called");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared whenever the activity leaves the foreground, not only when it closes.
        TPNSMessageReceiver.isAlarm = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        // The player is stopped if still playing, then released and dropped.
        if (mRingbell != null) {
            if (mRingbell.isPlaying()) {
                mRingbell.stop();
            }
            mRingbell.release();
            mRingbell = null;
        }
        VibratorUtil.closeVibrator();
        WakeLockUtil.release();
        isShow = false;
        hideDialog();
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() called with: mode.getAction = " + intent.getAction());
            // Broadcasts that arrive after finishing has begun are ignored, so no dialog is shown
            // on a closing activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            String mode = intent.getStringExtra("mode");

            Log.d(TAG, "onReceive() called with: mode = " + mode);

            // TextUtils.equals tolerates a null mode; modes other than these two are ignored here.
            if (TextUtils.equals("UnSafe", mode)) {
                finish();
            } else if (TextUtils.equals("ReceiveAlarmInfo", mode)) {
                initAlarmMsg(intent);
            }

        }
    };


    /**
     * Builds one text per alarm from the room, the room-number label, the area and type texts that
     * DpTypeTable looks up from their codes, and the alarm label, then adds the time on a new
     * line.
     */
    private void showAlarm(String room, String area, String type, String time){
        if (!roomList.contains(room)) {
            roomList.add(room);
        }

        String str = room + getString(R.string.main_room_number);
        str += DpTypeTable.getArea(this, area);
        str += DpTypeTable.getType(this, type);
        String content = str + getString(R.string.main_alarm) + "\n" + time;

        showDialog(content);
    }

    private void showDialog(String content) {
        if (alarmDialog2 == null) {
            alarmDialog2 = new AlarmDialog2(this, this);
        }
        alarmDialog2.setContent(content);
        alarmDialog2.setListener(new AlarmDialog2.Listener() {
            @Override
            public void onUnsafe() {
                // Reports every room collected in roomList, not only the room of the latest alarm.
                Sip.with().setSafeMode2("UnSafe", roomList);
                finish();
            }

            @Override
            public void onCancel() {

                finish();
            }
        });
        // A dialog that is already visible is only updated, so several alarms stack in one dialog.
        if (!alarmDialog2.isShowing()) {
            alarmDialog2.show();
        }
    }

    private void hideDialog() {
        if (alarmDialog2 != null) {
            alarmDialog2.dismiss();
            alarmDialog2 = null;
        }
    }

}
