// Stand-in for the camera vendor's open SDK (com.videogo), which no registry serves. The camera
// cloud is a sign-in service and the cameras are devices, so this answers from a list of cameras
// given to the run: a JSON file named by the system property "videogo.cameras", e.g.
// [{"deviceSerial":"C00000001","deviceName":"Door","status":1,"verifyCode":"ABCDEF","added":true,
//   "cameraInfoList":[{"cameraNo":1,"cameraName":"Door",
//                      "records":[["2026-12-17 08:00:00","2026-12-17 08:10:00"]]}]}]
// status 1 = online, 2 = offline; "added": false = a known camera not yet on the account.
// Without the property the account has no cameras. The sign-in and the cameras added at run
// time are kept in the app's shared preferences "videogo".
package com.videogo.openapi;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.remoteplayback.RemoteFileInfo;

import java.io.FileReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EZOpenSDK {
    public static final String OAUTH_SUCCESS_ACTION = "com.videogo.action.OAUTH_SUCCESS_ACTION";
    public static final String ADD_DEVICE_SUCCESS_ACTION = "com.videogo.action.ADD_DEVICE_SUCCESS_ACTION";
    public static final String EXTRA_DEVICE_ID = "com.videogo.EXTRA_DEVICE_ID";
    /** Error codes of this stand-in. */
    public static final int ERROR_NOT_SIGNED_IN = 110002, ERROR_NO_CAMERA_LIST = 120001,
            ERROR_DEVICE_NOT_FOUND = 120002, ERROR_VERIFY_CODE = 120010, ERROR_ADDED_ALREADY = 120017;

    private static EZOpenSDK instance;

    final Application app;
    private final SharedPreferences prefs;

    protected EZOpenSDK(Application app) {
        this.app = app;
        this.prefs = app.getSharedPreferences("videogo", 0);
    }

    /** Null until initLib. */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    /** A new application (a new process, or a new test) gets a new instance. */
    public static boolean initLib(Application application, String appKey) {
        if (instance == null || instance.app != application) {
            instance = new EZOpenSDK(application);
            EzvizAPI.instance = new EzvizAPI();
        }
        return true;
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    /** Opens the sign-in page; signing in there ends in OAUTH_SUCCESS_ACTION. */
    public void openLoginPage() {
        app.startActivity(new Intent(app, LoginPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setAccessToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    String getAccessToken() {
        return prefs.getString("token", null);
    }

    /** The cameras of the account, page by page. */
    public List<EZDeviceInfo> getDeviceList(int page, int pageSize) throws BaseException {
        checkSignedIn();
        List<EZDeviceInfo> result = new ArrayList<>();
        Gson gson = new Gson();
        int index = 0;
        for (JsonElement e : cameras()) {
            if (!isAdded(e.getAsJsonObject())) continue;
            if (index >= page * pageSize && index < page * pageSize + pageSize) {
                result.add(gson.fromJson(e, EZDeviceInfo.class));
            }
            index++;
        }
        return result;
    }

    /** Adds a known camera to the account and announces it with ADD_DEVICE_SUCCESS_ACTION. */
    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        checkSignedIn();
        JsonObject camera = find(deviceSerial);
        if (camera == null) {
            throw new BaseException("device not found", ERROR_DEVICE_NOT_FOUND);
        }
        if (isAdded(camera)) {
            throw new BaseException("device is on the account already", ERROR_ADDED_ALREADY);
        }
        String code = camera.has("verifyCode") ? camera.get("verifyCode").getAsString() : "";
        if (!TextUtils.isEmpty(code) && !code.equalsIgnoreCase(verifyCode)) {
            throw new BaseException("wrong verify code", ERROR_VERIFY_CODE);
        }
        Set<String> added = new HashSet<>(prefs.getStringSet("added", new HashSet<String>()));
        added.add(deviceSerial);
        prefs.edit().putStringSet("added", added).apply();
        app.sendBroadcast(new Intent(ADD_DEVICE_SUCCESS_ACTION).putExtra(EXTRA_DEVICE_ID, deviceSerial));
        return true;
    }

    /** The recordings of one camera that overlap [start, end]. */
    public List<RemoteFileInfo> searchRecordFile(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        checkSignedIn();
        List<RemoteFileInfo> files = new ArrayList<>();
        JsonObject channel = channel(deviceSerial, cameraNo);
        if (channel == null || !channel.has("records")) return files;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            for (JsonElement e : channel.getAsJsonArray("records")) {
                Calendar from = Calendar.getInstance();
                from.setTime(format.parse(e.getAsJsonArray().get(0).getAsString()));
                Calendar to = Calendar.getInstance();
                to.setTime(format.parse(e.getAsJsonArray().get(1).getAsString()));
                if (from.before(end) && to.after(start)) files.add(new RemoteFileInfo(from, to));
            }
        } catch (java.text.ParseException e) {
            throw new BaseException("bad record time in the camera list", ERROR_NO_CAMERA_LIST);
        }
        return files;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        JsonObject camera = find(deviceSerial);
        boolean online = camera != null && isAdded(camera) && channel(deviceSerial, cameraNo) != null
                && camera.has("status") && camera.get("status").getAsInt() == 1;
        return new EZPlayer(this, deviceSerial, cameraNo, online);
    }

    /** Decrypts data that a camera encrypted with its verify code (AES, key = MD5 of the code). */
    public byte[] decryptData(byte[] data, String verifyCode) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(verifyCode.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private void checkSignedIn() throws BaseException {
        if (TextUtils.isEmpty(getAccessToken())) {
            throw new BaseException("not signed in", ERROR_NOT_SIGNED_IN);
        }
    }

    private boolean isAdded(JsonObject camera) {
        return !camera.has("added") || camera.get("added").getAsBoolean()
                || prefs.getStringSet("added", new HashSet<String>()).contains(camera.get("deviceSerial").getAsString());
    }

    private JsonObject find(String deviceSerial) {
        try {
            for (JsonElement e : cameras()) {
                if (TextUtils.equals(deviceSerial, e.getAsJsonObject().get("deviceSerial").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        } catch (BaseException e) {
            return null;
        }
        return null;
    }

    private JsonObject channel(String deviceSerial, int cameraNo) {
        JsonObject camera = find(deviceSerial);
        if (camera == null) return null;
        for (JsonElement e : camera.getAsJsonArray("cameraInfoList")) {
            if (e.getAsJsonObject().get("cameraNo").getAsInt() == cameraNo) return e.getAsJsonObject();
        }
        return null;
    }

    /** Reads the given camera list; each channel gets its device serial, each device its camera count. */
    JsonArray cameras() throws BaseException {
        String path = System.getProperty("videogo.cameras");
        if (TextUtils.isEmpty(path)) return new JsonArray();
        try (Reader reader = new FileReader(path)) {
            JsonArray cameras = new JsonParser().parse(reader).getAsJsonArray();
            for (JsonElement e : cameras) {
                JsonObject camera = e.getAsJsonObject();
                if (!camera.has("cameraInfoList")) camera.add("cameraInfoList", new JsonArray());
                JsonArray channels = camera.getAsJsonArray("cameraInfoList");
                camera.addProperty("cameraNum", channels.size());
                for (JsonElement c : channels) {
                    c.getAsJsonObject().add("deviceSerial", camera.get("deviceSerial"));
                }
            }
            return cameras;
        } catch (Exception e) {
            throw new BaseException("camera list unreadable: " + e.getMessage(), ERROR_NO_CAMERA_LIST);
        }
    }
}
