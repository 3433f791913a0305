// Stand-in for the camera SDK (com.videogo): error text for an SDK error code.
package com.videogo.util;

import android.content.Context;

public class Utils {
    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + " (" + errorCode + ")";
    }
}
