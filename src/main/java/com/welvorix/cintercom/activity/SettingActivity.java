/*
 * Shows a settings screen for one device, filled from intent extras that the static setting
 * launcher packs, and routes taps to a back action, a photo screen, a monitor call or a QR screen.
 * onCreate copies the extras into fields that onClick reads later, so the keys written by the
 * launcher and read in onCreate must stay identical. When a door machine number is supplied,
 * onCreate also writes SipClient's shared static call-out number.
 */
package com.welvorix.cintercom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvorix.cintercom.R;
import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.SipClient;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/** 设备编号 */
	private TextView et_devnote = null;
	/** 设备ID */
	private TextView tv_devid = null;
	private TextView et_projectName = null;
	private TextView et_deviceIp = null;

	private TextView tvMonitor;

	private static final String TAG = "SettingActivity";

	private String devacc;
	private String devnote;
	private String projectName;
	private String deviceIp;
	private String roomNumber;
	private String doorMachineNumber;

	/**
	 * The device IP travels under the key "ip" rather than "deviceIp", and onCreate reads it back
	 * under that same key.
	 */
	public static void setting(Activity activity, String devacc, String note, String roomNumber, String doorMachineNumber, String projectName, String deviceIp) {
		Intent intent = new Intent(activity, SettingActivity.class);
		intent.putExtra("devacc", devacc);
		intent.putExtra("devnote", note);
		intent.putExtra("roomNumber", roomNumber);
		intent.putExtra("doorMachineNumber", doorMachineNumber);
		intent.putExtra("projectName", projectName);
		intent.putExtra("ip", deviceIp);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting the no-title feature comes before setContentView, because Android rejects
		// window features requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sip_setting);
		tv_devid = findViewById(R.id.tv_devid);
		et_devnote = findViewById(R.id.et_devnote);
		et_projectName = findViewById(R.id.et_projectName);
		et_deviceIp = findViewById(R.id.et_deviceIp);
		tvMonitor = findViewById(R.id.tv_monitor);
		tvMonitor.setOnClickListener(this);

		findViewById(R.id.rl_photo).setOnClickListener(this);
		findViewById(R.id.setting_tv_back).setOnClickListener(this);
		findViewById(R.id.rl_auth).setOnClickListener(this);

		// Any extra the launcher left out comes back as null here.
		devacc = getIntent().getStringExtra("devacc");
		devnote = getIntent().getStringExtra("devnote");
		roomNumber = getIntent().getStringExtra("roomNumber");
		doorMachineNumber = getIntent().getStringExtra("doorMachineNumber");
		projectName = getIntent().getStringExtra("projectName");
		deviceIp = getIntent().getStringExtra("ip");
		Log.d(TAG, "onCreate() called with: roomNumber = [" + roomNumber + "]");

		tv_devid.setText(devacc);

		et_devnote.setText(devnote);

		et_projectName.setText(projectName);

		et_deviceIp.setText(deviceIp);

		// A null or empty number skips both branches, so the monitor label keeps its layout text
		// and SipClient.CALL_OUT_DOOR_MACHINE_NUMBER keeps whatever value it held before.
		if (!TextUtils.isEmpty(doorMachineNumber)) {

			// door machine numbers starting with "6" are called out directly
			if (doorMachineNumber.startsWith("6")) {
				tvMonitor.setText(getResources().getString(R.string.callout_hint));

				SipClient.CALL_OUT_DOOR_MACHINE_NUMBER = doorMachineNumber;
			} else {
				tvMonitor.setText(getResources().getString(R.string.monitor_hint_callout));
				// Clearing the shared static field stops a "6" number set by an earlier screen
				// from staying in effect.
				SipClient.CALL_OUT_DOOR_MACHINE_NUMBER = "";
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_tv_back) {
			finish();
		} else if (v.getId() == R.id.rl_photo) {
			Intent intent = new Intent(this, PhotoMessageActivity.class);
			intent.putExtra("devacc", devacc);
			startActivity(intent);
		} else if (v.getId() == R.id.tv_monitor) {
			// Uses the account and note captured in onCreate, not the text currently shown.
			Sip.with().monitor(devacc, devnote);
		} else if (v.getId() == R.id.rl_auth) {
			Intent intent = new Intent(this, QRInfoActivity.class);
			String roomId = "";

			// a 10-digit room number carries the room id in its last 4 digits
			if(roomNumber != null) {
				// For example, "0101020304" gives substring(6, 10) = "0304"; any length other than
				// 10 or 4 leaves roomId as the empty string.
				if(roomNumber.length() == 10) {
					roomId = roomNumber.substring(6, 10);
				} else if(roomNumber.length() == 4) {
					roomId = roomNumber;
				}
			}

			intent.putExtra("devacc", devacc);
			intent.putExtra("roomNumber", roomId);
			startActivity(intent);
		}
	}
}
