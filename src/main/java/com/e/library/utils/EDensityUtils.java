/*
 * Converts a dp value to whole pixels using the display's density.
 */
package com.e.library.utils;

import android.content.Context;

public class EDensityUtils {

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result. For example, 3dp at density 1.5 gives
        // 4.5 + 0.5, which truncates to 5.
        return (int) (dp * density + 0.5f);
    }
}
