/*
 * Static helpers for the SIP library. It converts text to and from Base64-wrapped AES-CTR
 * ciphertext for TCP messages, builds a 16-character MD5 hex string, checks network and foreground
 * state through Android system services, reads the app's version name, and formats time-zone and
 * timestamp strings. getEncodeString and getDecodeString are inverses: encoding turns UTF-8 bytes
 * into ciphertext with AesEncodeTcpToByte and then into Base64, and decoding undoes both steps in
 * reverse order. The key and IV are static arrays that every cipher call reads, and no method here
 * changes them.
 */
package com.welvorix.dpsiplib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MyUtil {
    private final String TAG = MyUtil.class.getSimpleName();

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // AES For TCP , JAVA version
    private static byte[] g_TcpAesKey = new byte[32]; // AES-256 key placeholder
    /**
     * 16-byte IV, the AES block size that CTR mode requires; encode and decode must use the same
     * IV so their keystreams match.
     */
    private static byte[] g_TcpAesIv  = new byte[] { 0x4C, (byte)0xBC, (byte)0x86, (byte)0xD4, (byte)0xEB, (byte)0xA5, (byte)0x83, 0x46, //0
                                                     (byte)0xF2, 0x50, (byte)0x80, 0x53, (byte)0xBF, (byte)0xA9, (byte)0xC7, (byte)0xE2};//8

    /**
     * Creates a new Cipher on every call, so calls share no cipher state. CTR with no padding
     * returns output the same length as the input, e.g. 10 bytes in, 10 bytes out.
     */
    public static byte[] AesEncodeTcpToByte(byte[] pSource) throws Exception {
        SecretKeySpec skeySpec;
        IvParameterSpec iv;
        Cipher cipher;
        byte[] pDst;

        skeySpec = new SecretKeySpec(g_TcpAesKey, "AES");
        iv       = new IvParameterSpec(g_TcpAesIv);
        cipher   = Cipher.getInstance("AES/CTR/Nopadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        pDst = cipher.doFinal(pSource);
        return pDst;
    }

    /**
     * In CTR mode, decryption XORs the same keystream as encryption, so this recovers only data
     * that was encrypted with this key and IV.
     */
    public static byte[] AesDecodeTcpToByte(byte[] pSource) throws Exception {
        SecretKeySpec skeySpec;
        IvParameterSpec iv;
        Cipher cipher;
        byte[] pDst;

        skeySpec = new SecretKeySpec(g_TcpAesKey, "AES");
        iv       = new IvParameterSpec(g_TcpAesIv);
        cipher   = Cipher.getInstance("AES/CTR/Nopadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        pDst = cipher.doFinal(pSource);
        return pDst;
    }

    /**
     * NO_WRAP keeps the Base64 text on one line with no trailing newline; a null pSource throws
     * NullPointerException at getBytes.
     */
    public static String getEncodeString(String pSource) throws Exception {
        byte[] aes_tcp_data_buf;
        String Base64Str;

        aes_tcp_data_buf = AesEncodeTcpToByte(pSource.getBytes("UTF-8"));
        Base64Str = Base64.encodeToString(aes_tcp_data_buf, Base64.NO_WRAP);
        return Base64Str;
    }

    public static String getDecodeString(String pSource) throws Exception {
        byte[] Base64DecodeBuf;
        String DestStr;

        // Base64-decodes before decrypting; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, which propagates to the caller.
        Base64DecodeBuf = AesDecodeTcpToByte(Base64.decode(pSource.getBytes("UTF-8"), Base64.NO_WRAP));
        DestStr = new String(Base64DecodeBuf, "UTF-8");
        return DestStr;
    }

    /**
     * 16 位MD5
     */
    public static String getMD5_16(String strData){
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // can hash differently than it would as UTF-8.
            md.update(strData.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            // Turns each signed byte into 0..255 and pads it to two hex digits, e.g. byte -1
            // becomes 255 and "ff", byte 10 becomes "0a", giving 32 characters in total.
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // Keeps hex characters 8 to 23 of the 32, which are the middle 8 bytes of the 16-byte
            // digest.
            resultString = buf.toString().substring(8, 24);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null when MD5 is unavailable.
        return resultString;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    // WIFI 模式
    public static final int MODE_WIFI = 0x3001;
    // AP 模式
    public static final int MODE_AP = 0x3002;
    // Smart Config 模式
    public static final int MODE_SMARTCONFIG = 0x3003;
    // Smart Config 完成
    public static final int MODE_CONFIG_OVER = 0x3004;


    /**
     * Returns false for a null context or when no Wi-Fi NetworkInfo exists; otherwise returns
     * whether Wi-Fi is connected.
     */
    public static boolean isWifiConnected(Context context) {
        boolean ret = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (networkInfo != null) {
                ret = networkInfo.isConnected();
            }
        }

        return ret;
    }

    /**
     * Checks the active network of any type. isAvailable reports whether connectivity is possible,
     * not whether a connection is established.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null) {
                ret = networkInfo.isAvailable();
            }
        }

        return ret;
    }

    /**
     * 获得应用的版本号
     */
    public static String getApplicationVersion(Context context) {
        // context is not null-checked here, unlike the two network checks.
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null if the package lookup fails.
        return versionName;
    }


    public static String getTimeZone(){

        String timezoneID = null;

        String zoneOffset = null ;
        TimeZone tz = TimeZone.getDefault();
        // Short, non-daylight display name, e.g. "GMT+08:00", whose first four characters supply
        // the sign prefix.
        timezoneID = tz.getDisplayName(false, tz.SHORT);
        // Offset in seconds with its sign dropped, e.g. UTC+8 gives 28800000 / 1000 = 28800.
        int iTimeSet = Math.abs(tz.getRawOffset() / 1000);
        zoneOffset = "" + iTimeSet;
        int iLength = zoneOffset.length();
        // Left-pads to five digits, e.g. 3600 becomes "03600"; offsets of 14 hours (50400) still
        // fit.
        for(int i = iLength; i < 5; i++){
            zoneOffset = "0" + zoneOffset;
        }

        // Names shorter than 9 characters yield an empty string; otherwise the result is prefix
        // plus seconds, e.g. "GMT+" + "28800".
        if(timezoneID.length() < 9 ){
            zoneOffset = "";
        }else{
            zoneOffset = timezoneID.substring(0,4) + zoneOffset;
        }

        return zoneOffset;
    }

    /**
     * 获得时间戳
     */
    public static String getDeviceTime(long timestamp) {

        String time = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date date = null;
        try {
            // Parsed in the default zone, so the result is local midnight of 1900-01-01 as epoch
            // milliseconds.
            date = sdf.parse("1900.01.01 00:00:00");

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // Adds the zone's current raw offset to shift that local-midnight instant toward midnight
        // UTC before the seconds are added.
        long wWatchForm1970 = date.getTime() + TimeZone.getDefault().getRawOffset();
        // Seconds become milliseconds, so a timestamp of 86400 lands one day after the base.
        wWatchForm1970 += timestamp * 1000;

        Date d = new Date(wWatchForm1970);
        time = sdf.format(d);


        return time;
    }

    /**
     * 判断程序是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Compared against process names below, so only the process named exactly after the
        // package can match.
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses may return null; that is treated as not in the foreground.
        if (appProcesses == null)
            return false;

        // Returns true on the first process that matches the package name and has
        // IMPORTANCE_FOREGROUND; processes with other names are ignored.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

}
