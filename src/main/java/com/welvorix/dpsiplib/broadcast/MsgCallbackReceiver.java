/*
 * Adapts a broadcast receiver to a Msgcallback. The callback constructor builds an IntentFilter of
 * the library's online, call, service, door-opening and capture actions, and callers register the
 * receiver with getFilter. Every received intent is passed on unchanged.
 */
package com.welvorix.dpsiplib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MsgCallbackReceiver extends BroadcastReceiver {
	private IntentFilter filter = null;
	private Msgcallback mMsgCallback;

	/**
	 * Leaves filter null, so getFilter returns null and addFilter throws a NullPointerException.
	 * Received intents are dropped because no callback is set.
	 */
	public MsgCallbackReceiver() {

	}

	public MsgCallbackReceiver(Msgcallback callback) {
		this.mMsgCallback = callback;
		filter = new IntentFilter();
		filter.addAction("com.welvorix.offline.pjsua2.noInternet");
		filter.addAction("com.welvorix.online.pjsua2");
		filter.addAction("com.action.welvorix.newCallin");

		filter.addAction("com.action.welvorix.callEnd");
		filter.addAction("com.action.welvorix.startService");
		filter.addAction("com.action.welvorix.stopService");

		filter.addAction("com.action.welvorix.opendoor.success");

		filter.addAction("com.action.welvorix.opendoor.fail");

		filter.addAction("com.action.welvorix.opendoor.timeout");

		filter.addAction("com.welvorix.receive.capture");
	}

	public IntentFilter getFilter() {
		return filter;
	}

	public void addFilter(String action) {
		filter.addAction(action);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != mMsgCallback)
			mMsgCallback.onReceive(intent);
	}
}
