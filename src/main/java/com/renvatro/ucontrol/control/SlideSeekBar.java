/*
 * Throttles seek-bar drags so that a progress value is passed on at most once every 300 ms, plus
 * the final value on release. onStartTrackingTouch resets the window, onProgressChanged returns
 * the value or -1, and onStopTrackingTouch returns the last value. tracking() reports whether a
 * drag sent a value within the last 3000 ms.
 */
package com.renvatro.ucontrol.control;

import android.util.Log;

public class SlideSeekBar {

    private long mStartTrackMillis;
    private long mEndTrackMillis;
    private boolean mTracking = true; //是否追踪

    private long mSendCommandDuration;
    private final long mSendCommandDelay = 300; //发送时间间隔，ms
    private final String TAG = SlideSeekBar.class.getSimpleName();

    public SlideSeekBar() {
        // Both stamps start at creation time, so a change within 300 ms of construction returns
        // -1.
        mStartTrackMillis = System.currentTimeMillis();
        mEndTrackMillis = System.currentTimeMillis();
    }

    public static SlideSeekBar with() {
        return new SlideSeekBar();
    }

    /**
     * 发送控制
     */
    public int onProgressChanged(int value, boolean fromUser) {
        int progress = -1;

        if (true == fromUser) {
            mTracking = true;
            mEndTrackMillis = System.currentTimeMillis();
            // After starting at t=0, changes at 100 and 250 ms return -1, a change at 320 ms
            // returns the value, and the next value can pass at 620 ms or later.
            if (mEndTrackMillis - mStartTrackMillis >= mSendCommandDelay) {
                mStartTrackMillis = System.currentTimeMillis();
                progress = value;
                mSendCommandDuration = System.currentTimeMillis();
                Log.w(TAG, "[onProgressChanged] sendCommand:progress = " + progress);
            }
        }

        return progress;
    }

    /**
     * 开始追踪触摸
     */
    public void onStartTrackingTouch() {
        mTracking = true;
        mEndTrackMillis = System.currentTimeMillis();
        mStartTrackMillis = System.currentTimeMillis();
        Log.w(TAG, "[onStartTrackingTouch] ");
    }

    /**
     * 停止追踪
     */
    public int onStopTrackingTouch(int value) {
        mTracking = false;
        mEndTrackMillis = System.currentTimeMillis();
        mStartTrackMillis = System.currentTimeMillis();

        // The release value always passes, and it restarts the 3000 ms window that tracking()
        // checks.
        int progress = value;
        mSendCommandDuration = System.currentTimeMillis();
        Log.w(TAG, "[onStopTrackingTouch] progress = " + progress);

        return progress;
    }

    /**
     * 此时是否正在追踪
     */
    public boolean tracking() {
        // Before any value has been passed on, the stamp is 0 and tracking() is false; after
        // release, mTracking is false, so tracking() is also false.
        if (0 == mSendCommandDuration) {
            return false; // 初始化
        }
        long now = System.currentTimeMillis();
        boolean track = true == mTracking && now - mSendCommandDuration < 3000;
        return track;
    }
}
