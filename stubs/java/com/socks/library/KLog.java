// Stand-in for the KLog library (not served by any registry): tagged logging to android.util.Log with the caller's place.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KLog.e(msg) logs under the global tag; KLog.e(tag, a, b...) under the given tag, several values
 * as "Param[n] = v" lines. Each message starts with "[(File.java:line)#method]" of the caller;
 * json() pretty-prints. Nothing is logged after init(false, ...).
 */
public final class KLog {
    private static final int CHUNK = 4000;
    private static boolean showLog = true;
    private static String globalTag = "KLog";

    private KLog() {
    }

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        if (tag != null && !tag.isEmpty()) globalTag = tag;
    }

    public static void i(Object msg) {
        log(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        log(Log.INFO, tag, (Object[]) objects);
    }

    public static void w(Object msg) {
        log(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        log(Log.WARN, tag, (Object[]) objects);
    }

    public static void e(Object msg) {
        log(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        log(Log.ERROR, tag, (Object[]) objects);
    }

    public static void json(String tag, String json) {
        if (!showLog) return;
        String text;
        try {
            String s = json == null ? "" : json.trim();
            if (s.startsWith("{")) text = new JSONObject(s).toString(4);
            else if (s.startsWith("[")) text = new JSONArray(s).toString(4);
            else text = "Invalid Json: " + json;
        } catch (JSONException e) {
            text = "Invalid Json: " + json;
        }
        print(Log.DEBUG, tag(tag), caller() + "\n" + text);
    }

    private static void log(int priority, String tag, Object... objects) {
        if (!showLog) return;
        print(priority, tag(tag), caller() + message(objects));
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? globalTag : tag;
    }

    private static String message(Object[] objects) {
        if (objects == null) return "null";
        if (objects.length == 0) return "";
        if (objects.length == 1) return String.valueOf(objects[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            sb.append("\nParam[").append(i).append("] = ").append(objects[i]);
        }
        return sb.toString();
    }

    /** "[(File.java:line)#method] " of the first frame outside this class. */
    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement el : trace) {
            if (!el.getClassName().equals(KLog.class.getName())) {
                return "[(" + el.getFileName() + ":" + el.getLineNumber() + ")#" + el.getMethodName() + "] ";
            }
        }
        return "";
    }

    /** Log cuts long messages, so they go out in pieces. */
    private static void print(int priority, String tag, String text) {
        for (int i = 0; i < text.length(); i += CHUNK) {
            Log.println(priority, tag, text.substring(i, Math.min(text.length(), i + CHUNK)));
        }
        if (text.isEmpty()) Log.println(priority, tag, "");
    }
}
