package cn.com.valrera.protocol.util;

/**
 * The library's log: info lines to standard output, errors to standard error, each with its tag.
 */
public class AuxLog {
    private static final String TAG = "AuxLog";

    public static void i(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        System.err.println(tag + ": " + msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }
}
