/*
 * Converts device temperature and humidity values between a tenths-scaled integer form and slider
 * progress positions, logging each step under TAG. convert and revert move a value between the two
 * scales, and both return 0 for any non-positive input. maxProgress, progress and temp place
 * values on a progress bar whose zero is the device minimum times ten, and the per-device wrappers
 * only choose which Conditioner, Heating or Dehumidify fields feed them.
 */
package com.renvatro.ucontrol.utils;

import android.util.Log;

import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.Heating;

/**
 * 温度工具类
 */
public final class TempUtils {

    public static final String TAG = "set_temp";

    // 还原温度值
    public static int convert(int temp) {
        Log.i(TAG, "convert temp = " + temp);
        // Zero and every negative input give the same result, 0.
        if (temp > 0) {
            // The value and 10 go to Utils.div with 4 as its last argument, and Math.round turns
            // the double result into the nearest int.
            return (int) Math.round(Utils.div(temp, 10d, 4));
        } else {
            return 0;
        }
    }

    // 处理温度值：放大10倍
    public static int revert(int temp) {
        Log.i(TAG, "revert temp = " + temp);
        if (temp > 0) {
            // Example: 26 becomes 260.
            return temp * 10;
        } else {
            return 0;
        }
    }

    public static String convertToString(int temp) {
        return String.valueOf(convert(temp));
    }

    public static String revertToString(int temp) {
        return String.valueOf(revert(temp));
    }

    // 计算进度条
    public static int revertProgress(int temp, int min) {
        // Unlike progress, temp here is unscaled: temp 26 with min 16 gives (26 - 16) * 10 = 100.
        int progress = (temp - min) * 10;
        Log.i(TAG, "计算进度条 真实温度：" + temp + ";最小值：" + min + ";转换后进度：" + progress);
        return progress;
    }

    public static int maxProgress(int max, int min) {
        // Example: max 30 and min 16 give (30 - 16) * 10 = 140, the top end of the bar.
        int progress = (max - min) * 10;
        Log.i(TAG, "计算进度条最大值：最大值：" + max + ";最小值：" + min + ";转换后最大进度：" + progress);
        return progress;
    }

    public static int progress(int temp, int min) {
        // Only min is multiplied, so temp must already be in tenths: 260 with min 16 gives 260 -
        // 160 = 100.
        int progress = temp - min * 10;
        Log.i(TAG, "根据温度值计算当前进度：温度值：" + temp + "；最小值：" + min + ";计算后进度：" + progress);
        return progress;
    }

    public static int temp(int progress, int min) {
        // This is the inverse of progress: progress 100 with min 16 gives 160 + 100 = 260.
        int temp = min * 10 + progress;
        Log.i(TAG, "根据当前进度值计算温度：计算后温度值：" + temp + "；最小值：" + min + ";当前进度：" + progress);
        return temp;
    }

    public static int conditionerMaxProgress(Conditioner conditioner) {
        return maxProgress(conditioner.max_temper, conditioner.min_temper);
    }

    public static int setConditionerProgress(Conditioner conditioner) {
        return progress(conditioner.temperature, conditioner.min_temper);
    }

    public static int setConditionerProgress(Conditioner conditioner, int temperature) {
        return progress(temperature, conditioner.min_temper);
    }

    public static int getConditionerTemp(int progress, Conditioner conditioner) {
        return temp(progress, conditioner.min_temper);
    }

    public static int dehumidifyMaxProgress(Dehumidify dehumidify) {
        return maxProgress(dehumidify.max_dehumidify, dehumidify.min_dehumidify);
    }

    public static int setDehumidifyProgress(Dehumidify dehumidify) {
        // Humidity uses set_humidity and min_dehumidify where the other devices use a temperature
        // and min_temper.
        return progress(dehumidify.set_humidity, dehumidify.min_dehumidify);
    }

    public static int setDehumidifyProgress(Dehumidify dehumidify, int temperature) {
        return progress(temperature, dehumidify.min_dehumidify);
    }

    public static int getDehumidifyTemp(int progress, Dehumidify dehumidify) {
        return temp(progress, dehumidify.min_dehumidify);
    }

    public static int heatingMaxProgress(Heating heating) {
        return maxProgress(heating.max_temper, heating.min_temper);
    }

    public static int setHeatingProgress(Heating heating) {
        return progress(heating.temperature, heating.min_temper);
    }

    public static int setHeatingProgress(Heating heating, int temperature) {
        return progress(temperature, heating.min_temper);
    }

    public static int getHeatingTemp(int progress, Heating heating) {
        return temp(progress, heating.min_temper);
    }
}
