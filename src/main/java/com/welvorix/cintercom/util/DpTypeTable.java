package com.welvorix.cintercom.util;

import android.content.Context;

import com.welvorix.cintercom.R;

/**
 * Labels of the alarm codes that door stations send: zone (area) and alarm type.
 */
public class DpTypeTable {
    public static String getArea(Context context, String code) {
        return label(context, R.array.dp_alarm_area, R.string.dp_alarm_area_other, code);
    }

    public static String getType(Context context, String code) {
        return label(context, R.array.dp_alarm_type, R.string.dp_alarm_type_other, code);
    }

    /**
     * The code's entry in the array; a code outside it gets the "other" text with the code.
     */
    private static String label(Context context, int array, int other, String code) {
        String[] labels = context.getResources().getStringArray(array);
        try {
            int i = Integer.parseInt(code.trim());
            if (i >= 0 && i < labels.length) {
                return labels[i];
            }
        } catch (RuntimeException e) {
            // not a number
        }
        return context.getString(other, code);
    }
}
