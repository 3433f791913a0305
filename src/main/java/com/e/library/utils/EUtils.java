/*
 * Small helpers: an emptiness check that treats null as empty, a horizontal shake animation, and
 * the device's ANDROID_ID.
 */
package com.e.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Collection;

public class EUtils {

    /**
     * @return 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 左右晃动动画（输入有误时提示）
     */
    public static Animation shakeAnimation() {
        // The translation targets 10 px along x. CycleInterpolator(5) turns this into five swings
        // between −10 and +10 px over 500 ms, about 100 ms per swing.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        return animation;
    }

    /**
     * @return 设备唯一标识（ANDROID_ID）
     */
    @SuppressLint("HardwareIds")
    public static String uid(Context context) {
        // Reads the value from Settings.Secure on every call; nothing is cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
