/*
 * Wraps android.util.Log behind one static switch: each method returns early when the switch is
 * off, otherwise it writes to logcat under the tag PJSip unless the caller passes a tag.
 */
package com.welvorix.dpsiplib.utils;

import android.util.Log;

public class DPLog {
    public static final int LOG_VERBOSE = 0;
    public static final int LOG_DEBUG = 1;
    public static final int LOG_INFO = 2;
    public static final int LOG_WARN = 3;
    public static final int LOG_ERROR = 4;

    /**
     * Static and true by default, so a single setLogPrint call silences or restores logging for
     * every caller in the process.
     */
    private static boolean isShowLog = true;

    public static void setLogPrint(boolean IsShowLog)
    {
        isShowLog = IsShowLog;
    }

    public static boolean getLogPrint()
    {
        return isShowLog;
    }

    public static void println(String log)
    {
        if (!isShowLog)
            return;

        Log.i("PJSip", log);
    }

    /**
     * Logs at info level under the given tag.
     */
    public static void print(String tag, String log)
    {
        if (!isShowLog)
            return;

        Log.i(tag, log);
    }

    /**
     * Levels map to Log.v through Log.e; any value outside 0 to 4 falls to default and the message
     * is dropped silently.
     */
    public static void print(int level, String log)
    {
        if (!isShowLog)
            return;

        switch (level) {
            case LOG_VERBOSE:
                Log.v("PJSip", log);
                break;

            case LOG_DEBUG:
                Log.d("PJSip", log);
                break;

            case LOG_INFO:
                Log.i("PJSip", log);
                break;

            case LOG_WARN:
                Log.w("PJSip", log);
                break;

            case LOG_ERROR:
                Log.e("PJSip", log);
                break;

            default:
                break;
        }
    }

}
