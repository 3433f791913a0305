/*
 * Turns hardware key broadcasts into listener callbacks. Each of the 14 keys has a pair of action
 * strings, one ending in ".down" and one in ".up", and startListen registers one shared receiver
 * for all 28 of them. Every matching broadcast passes its raw action string to the OnKeyListener,
 * so callers compare it against these constants. The listener should be set with setKeyListener
 * before startListen, and stopListen removes every registration at once.
 */
package com.renvatro.ucontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * desc:用于监听硬键
 */
public class KeyObserver {
    /**
     * 一些action和keyword相关属性
     */
    private Context mContext;
    private IntentFilter mIntentFilter;
    private KeyBroadcastReceiver mKeyBroadcastReceiver;
    private OnKeyListener mOnKeyListener;

    /**
     * Each key defines a press action and a release action, so a full key stroke delivers two
     * callbacks, first the ".down" string and then the ".up" string.
     */
    public static final String KEYCODE_MUTE_T_DOWN = "android.intent.action.MUTE_T.down";
    public static final String KEYCODE_MUTE_T_UP = "android.intent.action.MUTE_T.up";

    public static final String KEYCODE_POWER_T_DOWN = "android.intent.action.POWER_T.down";
    public static final String KEYCODE_POWER_T_UP = "android.intent.action.POWER_T.up";

    public static final String KEYCODE_HOME_T_DOWN = "android.intent.action.HOME_T.down";
    public static final String KEYCODE_HOME_T_UP = "android.intent.action.HOME_T.up";

    public static final String KEYCODE_BACK_T_DOWN = "android.intent.action.BACK_T.down";
    public static final String KEYCODE_BACK_T_UP = "android.intent.action.BACK_T.up";

    public static final String KEYCODE_VOLUMEUP_T_DOWN = "android.intent.action.VOLUMEUP_T.down";
    public static final String KEYCODE_VOLUMEUP_T_UP = "android.intent.action.VOLUMEUP_T.up";

    public static final String KEYCODE_VOLUMEDOWN_T_DOWN = "android.intent.action.VOLUMEDOWN_T.down";
    public static final String KEYCODE_VOLUMEDOWN_T_UP = "android.intent.action.VOLUMEDOWN_T.up";

    public static final String KEYCODE_UP_T_DOWN = "android.intent.action.UP_T.down";
    public static final String KEYCODE_UP_T_UP = "android.intent.action.UP_T.up";

    public static final String KEYCODE_DOWN_T_DOWN = "android.intent.action.DOWN_T.down";
    public static final String KEYCODE_DOWN_T_UP = "android.intent.action.DOWN_T.up";

    public static final String KEYCODE_LEFT_T_DOWN = "android.intent.action.LEFT_T.down";
    public static final String KEYCODE_LEFT_T_UP = "android.intent.action.LEFT_T.up";

    public static final String KEYCODE_RIGHT_T_DOWN = "android.intent.action.RIGHT_T.down";
    public static final String KEYCODE_RIGHT_T_UP = "android.intent.action.RIGHT_T.up";

    public static final String KEYCODE_OK_T_DOWN = "android.intent.action.OK_T.down";
    public static final String KEYCODE_OK_T_UP = "android.intent.action.OK_T.up";

    public static final String KEYCODE_CHANNELUP_T_DOWN = "android.intent.action.CHANNELUP_T.down";
    public static final String KEYCODE_CHANNELUP_T_UP = "android.intent.action.CHANNELUP_T.up";

    public static final String KEYCODE_CHANNELDOWN_T_DOWN = "android.intent.action.CHANNELDOWN_T.down";
    public static final String KEYCODE_CHANNELDOWN_T_UP = "android.intent.action.CHANNELDOWN_T.up";

    public static final String KEYCODE_SPK_T_DOWN = "android.intent.action.SPK_T.down";
    public static final String KEYCODE_SPK_T_UP = "android.intent.action.SPK_T.up";


    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public KeyObserver(Context context) {
        mContext = context;
    }

    /**
     * 开始监听
     */
    public void startListen() {
        // A single receiver instance serves all registrations below, which is what lets stopListen
        // remove them all with one unregister call.
        mKeyBroadcastReceiver = new KeyBroadcastReceiver();
        // Each action gets its own IntentFilter, and registering the same receiver again adds
        // another filter rather than replacing the earlier one, so after this block the receiver
        // matches all 28 actions.
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_POWER_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_POWER_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_MUTE_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_MUTE_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_HOME_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_HOME_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_BACK_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_BACK_T_UP));

        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_VOLUMEUP_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_VOLUMEUP_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_VOLUMEDOWN_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_VOLUMEDOWN_T_UP));

        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_UP_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_UP_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_DOWN_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_DOWN_T_UP));

        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_LEFT_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_LEFT_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_RIGHT_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_RIGHT_T_UP));

        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_OK_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_OK_T_UP));


        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_CHANNELUP_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_CHANNELUP_T_UP));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_CHANNELDOWN_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_CHANNELDOWN_T_UP));

        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_SPK_T_DOWN));
        mContext.registerReceiver(mKeyBroadcastReceiver, new IntentFilter(KEYCODE_SPK_T_UP));


        System.out.println("----> 开始监听");
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        // The null check makes stopListen do nothing when called before startListen or when called
        // twice in a row.
        if (mKeyBroadcastReceiver != null) {
            // Unregistering a receiver drops every filter registered for it, which covers all 28
            // registrations made in startListen.
            mContext.unregisterReceiver(mKeyBroadcastReceiver);
            // Clearing the field lets a later startListen create and register a fresh receiver.
            mKeyBroadcastReceiver = null;
            System.out.println("----> 停止监听");
        }
    }

    /**
     * 设置按键监听器
     */
    public void setKeyListener(OnKeyListener keyListener) {
        // onReceive reads this field on each broadcast, so a listener set or replaced here takes
        // effect from the next key event onward.
        mOnKeyListener = keyListener;
    }

    /**
     * 定义按键广播接收器
     */
    class KeyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string is passed on unchanged, with no mapping to key codes, so a press
            // of OK arrives as the value of KEYCODE_OK_T_DOWN.
            String action = intent.getAction();
            // The listener is called with no null check, so it must be set before any registered
            // broadcast arrives.
            mOnKeyListener.onKeyPressed(action);
        }
    }

    /**
     * 定义监听按压键接口
     */
    public interface OnKeyListener {
        /**
         * Receives the exact action string of the broadcast, one of the KEYCODE_* constants above.
         */
        public void onKeyPressed(String action);
    }
}
