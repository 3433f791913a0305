/*
 * Holds the string command codes, broadcast action names and integer login results used across the
 * SIP library, together with static helpers. The Base64 and AES routines are JNI natives, so their
 * work happens in native code. The Java helpers create a log directory, format a timestamp, read
 * the app's version name and run a shell command.
 */
package com.welvorix.dpsiplib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudSDKMessageType {
    /**
     * SIP_CMD_LOGIN and MSG_LOGIN hold the same value, as do the two success strings, so comparing
     * against either constant of a pair gives the same result.
     */
    public static final String SIP_CMD_LOGIN = "login";
    public static final String SIP_RESULT_LOGIN_SUCCESS = "success";
    public static final String MSG_CMD_LOGIN_ACK = "loginMsgAck";

    //登录
    public static final String MSG_LOGIN = "login";
    public static final String MSG_LOGIN_SUCCESS = "success";

    //自定义常量
    public static final int MYAPP_TYPE = 1;
    /**
     * Integer login outcomes, kept apart from the string results above: 1 means success and 2
     * means failure.
     */
    public static final int MSG_LOGIN_OK = 1;
    public static final int MSG_LOGIN_FAIL = 2;


    //广播(action)
    public static final String PJSUA_ACTION_ONLINE_SIP  = "com.welvorix.online.pjsua2";
    /**
     * Broadcast Intent action names, the online one above included; a receiver matches only the
     * exact string, so changing a value breaks every receiver registered for it.
     */
    public static final String PJSUA_ACTION_OFFLINE_SIP = "com.welvorix.offline.pjsua2.noInternet";
    public static final String PJSUA_ACTION_SERVICE_START       = "com.action.welvorix.startService";
    public static final String PJSUA_ACTION_SERVICE_STOP        = "com.action.welvorix.stopService";
    public static final String PJSUA_ACTION_NEW_CALLIN          = "com.action.welvorix.newCallin";
    public static final String PJSUA_ACTION_CALLIN_END          = "com.action.welvorix.callEnd";
    public static final String PJSUA_ACTION_RECEIVE_CAPTURE     = "com.welvorix.receive.capture";
    public static final String PJSUA_ACTION_OPENDOOR_SUCCESS    = "com.action.welvorix.opendoor.success";
    public static final String PJSUA_ACTION_OPENDOOR_TIMEOUT    = "com.action.welvorix.opendoor.timeout";
    public static final String PJSUA_ACTION_OPENDOOR_FAIL       = "com.action.welvorix.opendoor.fail";

    //获取设备情况
    public static final String ROOM_GET_STAT = "t";
    /**
     * Each ACK code is its request code plus a trailing a, as t and ta here or ghp and ghpa below;
     * smr has no ACK.
     */
    public static final String ROOM_GET_STAT_ACK = "ta";

    //历史视频图片获取
    public static final String HISTORY_GET_LIST = "ghl";        // 获取历史记录列表
    public static final String HISTORY_GET_LIST_ACK = "ghla";    // 获取历史记录列表ACK
    public static final String HISTORY_GET_ITEM = "ghp";        // 获取历史记录项
    public static final String HISTORY_GET_ITEM_ACK = "ghpa";    // 获取历史记录项ACK
    public static final String HISTORY_SYNC_MISSED_NUM = "smr";        // 同步历史记录缺失个数
    public static final String HISTORY_GET_MISSED_NUM = "gmrn";        // 获取历史记录缺失个数
    public static final String HISTORY_GET_MISSED_NUM_ACK = "gmrna";    // 获取历史记录缺失个数ACK
    public static final String HISTORY_SET_STATUS = "shs";        // 设置历史记录的状态
    public static final String HISTORY_SET_STATUS_ACK = "shsa";    // 设置历史记录的状态ACK
    public static final String OPEN_LOCK = "ol";    // 远程开锁
    public static final String OPEN_LOCK_ACK = "ola";    // 远程开锁ACK

    /**
     * Bound through JNI, so a call made before the native implementation is linked throws
     * UnsatisfiedLinkError.
     */
    public static native int Base64Decode( String out_url, String in_str, int str_len );
    public static native String Base64Encode( byte[] in_url, int len );
    public static native String AesEncode2Base64( String str_in, int len );
    public static native String AesBase64Decode( String base64Str, int len );
    public static native void setAesRandom(String key, int key_len);
    public static native String GetAesRandom();

    /**
     * Creates the directory when it is missing and ignores the mkdirs result, so the same fixed
     * path, ending in a slash, is returned even if creation failed.
     */
    public static String getLogPath() {
        File logdir = new File("/mnt/sdcard/PJSIP/log/");
        if (!logdir.exists()) {
            logdir.mkdirs();
        }
        return "/mnt/sdcard/PJSIP/log/";
    }

    /**
     * The pattern packs day, month, 12-hour hour, minute, second and year into 14 digits with no
     * AM/PM marker, so a morning time and an afternoon time with the same hour format identically;
     * the default time zone applies.
     */
    public static String GetCurrentTime()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMhhmmssyyyy");
        String curTime = sdf.format(new Date());
        return curTime;
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException, so callers must handle a
     * null version.
     */
    public static String getAppVersion(Context context) {
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(),0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Blocks until the process exits and returns its exit code; any Throwable, interruption
     * included, is logged and turns into -1.
     */
    public static int execShell(String cmd) {
        DPLog.println("exec " + cmd);
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            int value = p.waitFor();
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return -1;
    }

}
