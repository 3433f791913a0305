/*
 * Keeps a process-wide, in-memory store of camera verify codes keyed by device serial, and hands
 * out Glide's bitmap pool.
 */
package com.renvatro.ucontrol.ez;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera data kept while the app runs: the verify codes entered for device serials.
 */
public class DataManager {

    private static DataManager instance;

    private final Map<String, String> verifyCodes = new HashMap<>();

    /**
     * Lazily creates the single instance; synchronized so racing threads cannot create two.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Returns null for a serial with no code set.
     */
    public synchronized String getDeviceSerialVerifyCode(String deviceSerial) {
        return verifyCodes.get(deviceSerial);
    }

    /**
     * A second code for the same serial replaces the first.
     */
    public synchronized void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        verifyCodes.put(deviceSerial, verifyCode);
    }

    public BitmapPool getBitmapPool(Context context) {
        return Glide.get(context).getBitmapPool();
    }
}
