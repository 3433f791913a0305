package com.welvorix.cintercom.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvorix.cintercom.R;
import com.welvorix.cintercom.Sip;
import com.welvorix.cintercom.util.DpTypeTable;
import com.welvorix.utils.DBEdit;

import org.json.JSONObject;

/**
 * Alarm screen for a JPush alarm message (extra cn.jpush.android.MESSAGE): rings until closed and
 * shows the room, zone, type and time of {"alert":{"body":room,"place":{"area","type","time"}}}
 * (alert and place as objects or JSON text), or the message itself when it has no such alert.
 * The alarm goes into the room's alarm history; "UnSafe" disarms the current room.
 */
public class AlarmDialog extends BaseActivity implements View.OnClickListener {
    private MediaPlayer ring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_alarm_dialog);
        findViewById(R.id.btn_alarm_unsafe).setOnClickListener(this);
        findViewById(R.id.btn_alarm_close).setOnClickListener(this);
        String message = getIntent().getStringExtra("cn.jpush.android.MESSAGE");
        ((TextView) findViewById(R.id.tv_alarm_content)).setText(content(message));
        ring = MediaPlayer.create(this, R.raw.alarm);
        if (ring != null) {
            ring.setLooping(true);
            ring.start();
        }
    }

    private String content(String message) {
        try {
            JSONObject alert = object(new JSONObject(message).get("alert"));
            JSONObject place = object(alert.get("place"));
            String room = alert.getString("body");
            String area = place.getString("area");
            String type = place.getString("type");
            String time = place.getString("time");
            DBEdit.addAlarmInfo(this, room, Integer.parseInt(area), Integer.parseInt(type), time);
            return getString(R.string.alarm_dialog_content, room, DpTypeTable.getArea(this, area), DpTypeTable.getType(this, type), time);
        } catch (Exception e) {
            return String.valueOf(message);
        }
    }

    private static JSONObject object(Object value) throws Exception {
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject(String.valueOf(value));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_alarm_unsafe) {
            Sip.with().setSafeMode("UnSafe");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ring != null) {
            ring.release();
            ring = null;
        }
    }
}
