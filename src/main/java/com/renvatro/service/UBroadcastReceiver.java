/*
 * Carries socket events through the app as local broadcasts: static senders post a connection
 * status or a raw text frame, and an instance registered with register() turns them back into
 * calls on its hooks. Text frames are parsed as a JSON array of a key and a data object, then
 * routed to successful() or failure() by the data's retCode. Subclasses override onReceiveStatus,
 * successful and failure; the base hooks do nothing.
 */
package com.renvatro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class UBroadcastReceiver extends BroadcastReceiver {
    public static final int STATUS_DISCONNECTION = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final String ACTION_CONNECTION = "socket_connection";
    public static final String ACTION_MSG_TXT = "receive_txt";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the two actions this class sends are handled; any other action falls through and is
        // ignored.
        switch (intent.getAction()) {
            case ACTION_CONNECTION:
                // A missing status extra reads as 0, which is STATUS_DISCONNECTION.
                onReceiveStatus(intent.getIntExtra("status", 0));
                break;
            case ACTION_MSG_TXT:
                onReceiveString(intent.getStringExtra(ACTION_MSG_TXT));
                break;
        }
    }

    private void onReceiveString(String str) {
        try {
            // Expected shape is [key, data]; e.g. ["piList", {"retCode":1, "msg":"busy"}] gives
            // failure("piList", "busy", data), and text that is not such an array throws into the
            // catch.
            JSONArray array = new JSONArray(str);
            String key = array.getString(0);
            JSONObject data = array.getJSONObject(1);
            // A reply without retCode counts as successful; only a non-zero retCode is a failure.
            int retCode = data.optInt("retCode", UProtocol.CODE_SUCCESSFUL);
            if (retCode == 0) {
                successful(key, data);
            } else {
                failure(key, data.optString("msg"), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors are reported under the key "failure" (the value of
            // UProtocol.GO_WILD_FAILURE) with an empty object, so handlers never get a null data
            // object.
            failure("failure", "数据异常", new JSONObject());
        }
    }

    protected void onReceiveStatus(int status) {

    }

    protected void successful(String key, JSONObject data) {

    }

    protected void failure(String key, String msg, JSONObject data) {

    }

    /**
     * Registers with the in-process LocalBroadcastManager only, so broadcasts from other apps
     * never reach it.
     */
    public void register(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MSG_TXT);
        filter.addAction(ACTION_CONNECTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(
                UBroadcastReceiver.this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public static void connected(Context context) {
        status(context, STATUS_CONNECTED);
    }

    public static void disconnection(Context context) {
        status(context, STATUS_DISCONNECTION);
    }

    public static void status(Context context, int status) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CONNECTION);
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void txt(Context context, String txt) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MSG_TXT);
        // The text sits under an extra named like the action, which is the key onReceive reads
        // back.
        intent.putExtra(ACTION_MSG_TXT, txt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
