/*
 * Reads and sets stream volumes through AudioManager, either as a fraction of the maximum or as a
 * raw index, and plays a raw resource through one static MediaPlayer. play stops and releases any
 * previous player before creating the next one.
 */
package com.welvorix.dpsiplib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayerUtil {
    /**
     * This is the only player; it is null when nothing is loaded.
     */
    private static MediaPlayer mRingbell;

    public static float getStreamVolumePercentage(AudioManager am, int streamType) {
        int currVolume = am.getStreamVolume(streamType);
        int maxVolume = am.getStreamMaxVolume(streamType);
        // The result is a ratio from 0 to 1; for example, 7 of 15 gives about 0.47.
        return (float) currVolume / maxVolume;
    }

    public static boolean setStreamVolumePercentage(AudioManager am, int streamType, float percentage) {
        int maxVolume = am.getStreamMaxVolume(streamType);
        // The cast truncates, so 15 × 0.5 = 7.5 becomes 7; flags 0 means no volume UI is shown.
        int currVolume = (int) (maxVolume * percentage);
        am.setStreamVolume(streamType, currVolume, 0);
        return true;
    }

    public static boolean setStreamVolume(AudioManager am, int streamType, int currVolume) {
        am.setStreamVolume(streamType, currVolume, 0);
        return true;
    }

    public static int getStreamVolume(AudioManager am, int streamType) {
        return am.getStreamVolume(streamType);
    }

    // resId is a raw resource id
    public static boolean play(Context context, int resId, boolean looping) {
        stop();
        mRingbell = MediaPlayer.create(context, resId);
        // create returns null when the resource cannot be loaded; true is returned either way.
        if (mRingbell != null) {
            mRingbell.setLooping(looping);
            mRingbell.start();
        }
        return true;
    }

    public static boolean stop() {
        if (mRingbell != null) {
            if (mRingbell.isPlaying()) {
                mRingbell.stop();
            }
            mRingbell.release();
        }
        // The field is cleared after release, so later isPlaying or stop calls never touch a
        // released player.
        mRingbell = null;
        return true;
    }

    public static boolean isPlaying() {
        return mRingbell != null && mRingbell.isPlaying();
    }
}
