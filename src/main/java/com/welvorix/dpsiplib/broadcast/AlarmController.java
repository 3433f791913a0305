/*
 * Keeps the core service running with two self-renewing wake-up alarms: a tick alarm about every
 * two minutes and, on API 23 and later, an idle-exempt alarm every three minutes. init must
 * register the receiver before any alarm fires. Each delivery reschedules the alarm that fired and
 * then starts CoreService, so one setBroadcast or setBroadcastIdle call keeps its chain going.
 * Each alarm records its next trigger time in its own field.
 */
package com.welvorix.dpsiplib.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welvorix.dpsiplib.CoreService;

public class AlarmController {
	private static final String TAG = "AlarmController";
	private final String ACTION_TIME_TICK = "action_timeTick";
	private final int REQUESTCODE_TIME_TICK = 0x110;
	private final long DELAY_TIME_TICK = 2 * 60 * 1000;
	private final long LENGTH_TIME_TICK = 1 * 60 * 1000;
	/**
	 * Next tick trigger time in wall-clock millis, 0 until the first one is scheduled.
	 */
	private long mLastTickMillis = 0;
	private final String ACTION_IDLE = "action_idle";
	private final int REQUESTCODE_IDLE = 0x111;
	private final long LENGTH_IDLE = 3 * 60 * 1000;
	private long mLastIdleMillis = 0;
	public AlarmController() {
	}
	public void init(Context context) {
		context = context.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_TIME_TICK);
		intentFilter.addAction(ACTION_IDLE);
		context.registerReceiver(broadcastReceiver, intentFilter);
	}
	public void uninit(Context context) {
		context.getApplicationContext().unregisterReceiver(broadcastReceiver);
	}
	public void setBroadcast(Context context) {
		long current = System.currentTimeMillis();
		// Skips while a tick is still pending in the future, so repeated calls don't push it back.
		// When the alarm itself fires, its time has passed, so it reschedules.
		if ((mLastTickMillis - current) > 0) {
			return;
		}
		context = context.getApplicationContext();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ACTION_TIME_TICK);
		// FLAG_CANCEL_CURRENT with the same request code replaces any earlier tick intent, so only
		// one stays outstanding.
		PendingIntent pi = PendingIntent.getBroadcast(context, REQUESTCODE_TIME_TICK, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		mLastTickMillis = System.currentTimeMillis() + DELAY_TIME_TICK;
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			// Example: scheduled at 100000, the alarm fires somewhere between 220000 and 280000.
			alarmManager.setWindow(AlarmManager.RTC_WAKEUP, mLastTickMillis, mLastTickMillis + LENGTH_TIME_TICK, pi);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, mLastTickMillis, pi);
		}
	}
	public void setBroadcastIdle(Context context) {
		long current = System.currentTimeMillis();
		if ((mLastIdleMillis - current) > 0) {
			return;
		}
		// Below API 23 no idle alarm is set, and mLastIdleMillis stays unchanged.
		if(android.os.Build.VERSION.SDK_INT >= 23) {
			context = context.getApplicationContext();
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			mLastIdleMillis = System.currentTimeMillis() + LENGTH_IDLE;
			Intent intent = new Intent(ACTION_IDLE);
			PendingIntent pi = PendingIntent.getBroadcast(context, REQUESTCODE_IDLE, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mLastIdleMillis, pi);
		}
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_TIME_TICK.equals(action)) {
				setBroadcast(context);
			} else if (ACTION_IDLE.equals(action)) {
				setBroadcastIdle(context);
			}
			Intent serviceIntent = new Intent(context, CoreService.class);
			// From API 26 a background service has to be started with startForegroundService.
			if (android.os.Build.VERSION.SDK_INT >= 26) {
				context.startForegroundService(serviceIntent);
            } else {
            	context.startService(serviceIntent);
            }
		}
	};
}
